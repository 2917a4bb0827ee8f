/* Stand-in for the Baidu OCR SDK's bank card result (not served by the registry). */
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private final String bankCardNumber;
    private final String bankName;

    public BankCardResult(String bankCardNumber, String bankName) {
        this.bankCardNumber = bankCardNumber;
        this.bankName = bankName;
    }

    public String getBankCardNumber() { return bankCardNumber; }
    public String getBankName() { return bankName; }
}
