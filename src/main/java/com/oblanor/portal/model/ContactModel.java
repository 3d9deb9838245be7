/*
 * Serializable, so a contact can travel in an Intent or Bundle. Values are set only through the
 * full constructor and read through the getters. There are no setters, so the empty constructor
 * leaves every field null.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

/**
 * One person as the contact list and the profile screen show him.
 */
public class ContactModel implements Serializable {
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * directly, bypassing the constructor.
     */
    String empID, empName, empDesignation, empDept, empDivision, empPicture, mobile, extensionNo, email;

    public ContactModel() {
    }

    /**
     * All nine parameters are Strings, so two swapped arguments still compile. Callers must keep
     * this exact order.
     */
    public ContactModel(String empID, String empName, String empDesignation, String empDept, String empDivision,
                        String empPicture, String mobile, String extensionNo, String email) {
        this.empID = empID;
        this.empName = empName;
        this.empDesignation = empDesignation;
        this.empDept = empDept;
        this.empDivision = empDivision;
        this.empPicture = empPicture;
        this.mobile = mobile;
        this.extensionNo = extensionNo;
        this.email = email;
    }

    public String getEmpID() {
        return empID;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpDesignation() {
        return empDesignation;
    }

    public String getEmpDept() {
        return empDept;
    }

    public String getEmpDivision() {
        return empDivision;
    }

    public String getEmpPicture() {
        return empPicture;
    }

    public String getMobile() {
        return mobile;
    }

    public String getExtensionNo() {
        return extensionNo;
    }

    public String getEmail() {
        return email;
    }
}
