/*
 * Models one progress snapshot as a tree of Serializable objects. The top level holds ints,
 * strings and a long, plus a ReadLineResult with text lines and a NextInfo, which in turn holds an
 * EditResult. Java serialization writes non-transient fields recursively, so each nested type must
 * stay Serializable or writing the parent throws NotSerializableException.
 */
package com.pelnemex.documentscan.bean;

import java.io.Serializable;

public class OcrTaskProgressInfo implements Serializable {

    private int state;
    private String file;
    private String resource_id;
    private int progress;
    private ReadLineResult result;
    private long created_at;
    private NextInfo next;

    public long getCreated_at() {
        return created_at;
    }

    public String getFile() {
        return file;
    }

    public NextInfo getNext() {
        return next;
    }

    public int getProgress() {
        return progress;
    }

    public String getResource_id() {
        return resource_id;
    }

    public ReadLineResult getResult() {
        return result;
    }

    public int getState() {
        return state;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setResult(ReadLineResult result) {
        this.result = result;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static class ReadLineResult implements Serializable {
        private String [] lines;

        /**
         * Returns the stored array itself, so a caller that changes its elements changes this
         * object too.
         */
        public String[] getLines() {
            return lines;
        }

        public void setLines(String[] lines) {
            this.lines = lines;
        }
    }

    /**
     * Uses public fields instead of accessors, as do the two classes below it, so callers read and
     * write them directly.
     */
    public static class NextInfo implements Serializable {
        public String ctxt;
        public EditResult edit;
        public String preview;
    }

    public static class EditResult implements  Serializable {
        public String editor_url;
        public String signature;
        public String task_id;
    }

    public static class WordEditorExportResult implements Serializable{
        public String file;
        public int state;
    }

}
