/*
 * Adds a result to the fields of CommonResultBean. The result is a nested holder with a bank
 * string and a number string, both null until set or parsed.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class BankResultBean extends CommonResultBean implements Serializable {
    private BankResultInfo result;

    public BankResultInfo getResult() {
        return result;
    }

    public void setResult(BankResultInfo result) {
        this.result = result;
    }

    /**
     * Static, so it can be built without an enclosing BankResultBean.
     */
    public static class BankResultInfo implements Serializable {
        private String bank;
        /**
         * A String, so leading zeros and digits beyond a long's range survive.
         */
        private String number;

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
