/*
 * Pairs a message string with a list of EmployeeModel entries, and can print both for logging.
 */
package com.oblanor.portal.model;

import java.io.Serializable;
import java.util.List;

public class ConactNewModel implements Serializable {
    String msg;
    List<EmployeeModel> Employee;

    public ConactNewModel() {

    }

    public ConactNewModel(String msg, List<EmployeeModel> employee) {
        this.msg = msg;
        Employee = employee;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<EmployeeModel> getEmployee() {
        return Employee;
    }

    public void setEmployee(List<EmployeeModel> employee) {
        Employee = employee;
    }

    @Override
    public String toString() {
        // Each list element prints as Object's default text (class name and hash), because
        // EmployeeModel does not override toString. A null list prints as null.
        return "ConactNewModel{" + "msg='" + msg + '\'' + ", Employee=" + Employee + '}';
    }
}
