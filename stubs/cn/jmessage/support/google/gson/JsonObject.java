/* Stand-in for the JsonObject that the JMessage SDK carries under its own package: the served Gson's does the work. */
package cn.jmessage.support.google.gson;

public class JsonObject {
    private final com.google.gson.JsonObject object = new com.google.gson.JsonObject();

    public void addProperty(String property, String value) {
        object.addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        object.addProperty(property, value);
    }

    public void addProperty(String property, Boolean value) {
        object.addProperty(property, value);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
