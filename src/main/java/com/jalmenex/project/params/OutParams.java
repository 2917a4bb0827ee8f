/*
 * Extends InParams with a receiver field, so an out request carries whatever InParams holds plus
 * who receives it.
 */
package com.jalmenex.project.params;

public class OutParams extends InParams {
    private String receiptor;//接收人

    public String getReceiptor() {
        return receiptor;
    }

    public void setReceiptor(String receiptor) {
        this.receiptor = receiptor;
    }
}
