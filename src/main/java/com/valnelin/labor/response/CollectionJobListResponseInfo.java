package com.valnelin.labor.response;

import java.util.List;

/**
 * One page of collected posts and their count.
 */
public class CollectionJobListResponseInfo {
    private int count;
    private List<CollectionJobListInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CollectionJobListInfo> getList() {
        return list;
    }

    public void setList(List<CollectionJobListInfo> list) {
        this.list = list;
    }

    public static class CollectionJobListInfo {
        private int id;
        private String title;
        private String address;
        private String highlights;
        private String publishDate;
        private String salary;
        private String type;
        private int workerNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHighlights() {
            return highlights;
        }

        public void setHighlights(String highlights) {
            this.highlights = highlights;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getWorkerNum() {
            return workerNum;
        }

        public void setWorkerNum(int workerNum) {
            this.workerNum = workerNum;
        }
    }
}
