/*
 * Stand-in for the Gson copy that JMessage ships under cn.jmessage.support.google.gson (JPush IM
 * SDK, not served here). A JSON object built with addProperty, held in the served Gson's JsonObject.
 */
package cn.jmessage.support.google.gson;

public final class JsonObject {
    private final com.google.gson.JsonObject delegate = new com.google.gson.JsonObject();

    public void addProperty(String property, String value) {
        delegate.addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        delegate.addProperty(property, value);
    }

    public void addProperty(String property, Boolean value) {
        delegate.addProperty(property, value);
    }

    public void addProperty(String property, Character value) {
        delegate.addProperty(property, value);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
