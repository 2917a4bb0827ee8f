/* Stand-in for promptlibrary (me.leefeng.promptlibrary, not served by the registry): a sheet button's tap. */
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
