/*
 * Serializable base for accounts, holding a generic id and an AccountType. Each enum constant
 * carries an integer that valueOfValue maps back to a constant.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.velriren.mobile.zsgdy.oa.base.BaseModel;

import java.io.Serializable;

public class AccountModel extends BaseModel implements Serializable {

    public enum AccountType {
        None(-1),
        Student(0),
        Teacher(1),
        ;

        private int value;

        AccountType(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the constants; an unmatched integer such as 5 yields None rather than
         * null or an exception.
         */
        public static AccountType valueOfValue(int value) {
            for (int i = 0, length = values().length; i < length; i++) {
                AccountType accountType = values()[i];
                if (accountType.value == value) {
                    return accountType;
                }
            }
            return None;
        }
    }

    public String id;
    /**
     * Stays None until code such as getAccountInfo tags the instance.
     */
    public AccountType type = AccountType.None;

}
