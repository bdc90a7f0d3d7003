/*
 * Holds a long id and two String ids, task_id and third_task_id, as a Serializable bean with plain
 * accessors; the id reads 0 and the strings null until set.
 */
package com.pelnemex.documentscan.bean;

import java.io.Serializable;

public class OcrTaskInfo implements Serializable {

    private long id;
    private String task_id;
    private String third_task_id;

    public long getId() {
        return id;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getThird_task_id() {
        return third_task_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setThird_task_id(String third_task_id) {
        this.third_task_id = third_task_id;
    }
}
