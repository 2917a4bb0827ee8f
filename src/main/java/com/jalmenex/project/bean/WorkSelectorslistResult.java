/*
 * Wraps a selection-list reply: the inherited CommonResultBean fields plus a SelectPage holding a
 * list of Selectitme. SelectPage has no count field, unlike the other paged replies here.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;

public class WorkSelectorslistResult extends CommonResultBean {
    private SelectPage result;

    public SelectPage getResult() {
        return result;
    }

    public void setResult(SelectPage result) {
        this.result = result;
    }

    /**
     * Static and Serializable, so the page can be kept apart from the outer reply.
     */
    public static class SelectPage implements Serializable {
        private List<Selectitme> list;

        public List<Selectitme> getList() {
            return list;
        }

        public void setList(List<Selectitme> list) {
            this.list = list;
        }
    }
}
