package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;

public class ComplementCard_Result extends CommonResultBean {
    private PersionPage result;

    public PersionPage getResult() {
        return result;
    }

    public void setResult(PersionPage result) {
        this.result = result;
    }

    public static class PersionPage implements Serializable {
        private int count;
        private List<PersionInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PersionInfo> getList() {
            return list;
        }

        public void setList(List<PersionInfo> list) {
            this.list = list;
        }
    }
}
