/*
 * Orders sit two levels down, under result and then list, and either level may be null when the
 * reply lacks it, so check both before iterating.
 */
package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

import java.util.List;

/**
 * Reply of the project's clock-in plan orders, one page at a time.
 */
public class HistorySetMealBean extends CommonResultBean {
    private HistorySetMealPage result;

    public HistorySetMealPage getResult() {
        return result;
    }

    public void setResult(HistorySetMealPage result) {
        this.result = result;
    }

    /**
     * Holds only the orders; nothing here says which page this is or whether more follow.
     */
    public static class HistorySetMealPage {
        private List<HistorySetMealList> list;

        public List<HistorySetMealList> getList() {
            return list;
        }

        public void setList(List<HistorySetMealList> list) {
            this.list = list;
        }
    }
}
