/* Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by the registry): only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Up to three linked levels of options, asked one list dialog per level; the chosen positions go
 * to the builder's listener.
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int select1;
    private AlertDialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setSelectOptions(int option1) {
        select1 = option1;
    }

    /**
     * The second and third positions are ignored here, so the lower levels always open at position
     * 0; Android-PickerView preselects all the levels it is given.
     */
    public void setSelectOptions(int option1, int option2) {
        select1 = option1;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = option1;
    }

    public void show() {
        show(null);
    }

    public void show(final View clickView) {
        if (options1 == null || options1.isEmpty()) {
            return;
        }
        ask(options1, select1, new Picked() {
            @Override
            public void on(final int o1) {
                select1 = o1;
                final List<T> level2 = options2 != null && o1 < options2.size() ? options2.get(o1) : null;
                if (level2 == null || level2.isEmpty()) {
                    deliver(o1, 0, 0, clickView);
                    return;
                }
                ask(level2, 0, new Picked() {
                    @Override
                    public void on(final int o2) {
                        List<List<T>> l3 = options3 != null && o1 < options3.size() ? options3.get(o1) : null;
                        final List<T> level3 = l3 != null && o2 < l3.size() ? l3.get(o2) : null;
                        if (level3 == null || level3.isEmpty()) {
                            deliver(o1, o2, 0, clickView);
                            return;
                        }
                        ask(level3, 0, new Picked() {
                            @Override
                            public void on(int o3) {
                                deliver(o1, o2, o3, clickView);
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Picked {
        void on(int position);
    }

    private void ask(List<T> items, int checked, final Picked picked) {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setSingleChoiceItems(labels, Math.min(checked, labels.length - 1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A tap both confirms and closes the level, with no submit button;
                        // Android-PickerView shows wheels and reports the choice only when submit
                        // is pressed.
                        d.dismiss();
                        picked.on(which);
                    }
                })
                .create();
        dialog.show();
    }

    private void deliver(int o1, int o2, int o3, View clickView) {
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(o1, o2, o3, clickView);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
