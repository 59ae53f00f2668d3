/*
 * Serializable container for four lists: file entries with a path, a type and content lines, named
 * property entries, named exec entries, and plain strings for appList. Setters replace a list
 * wholesale. The append methods create a list on first use and then add to it, so one bean can
 * gather entries from several sources. The nested beans carry no logic beyond their accessors.
 */
package com.evvemex.csg.lv5.sdk.safe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SafeConfigBean implements Serializable {

    private List<FilesBean> files;

    private List<PropertyBean> property;

    private List<ExecBean> exec;

    private List<String> appList;

    public List<FilesBean> getFiles() {
        return files;
    }

    /**
     * The given reference is stored as is, and a later appendFiles adds into that same list, so it
     * must then be mutable.
     */
    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public List<PropertyBean> getProperty() {
        return property;
    }

    public void setProperty(List<PropertyBean> property) {
        this.property = property;
    }

    public List<ExecBean> getExec() {
        return exec;
    }

    public void setExec(List<ExecBean> exec) {
        this.exec = exec;
    }

    public List<String> getAppList() {
        return appList;
    }

    public void setAppList(List<String> appList) {
        this.appList = appList;
    }

    /**
     * 追加文件内容
     */
    public void appendFiles (List<FilesBean> pFiles) {
        // Because creation is lazy, getFiles returns null until a setter or an append has run.
        if (files == null) {
            files = new ArrayList<FilesBean>();
        }
        // Duplicates are kept in arrival order, and a null argument throws NullPointerException
        // after the empty list has already been created.
        files.addAll(pFiles);
    }

    /**
     * Follows the same create-then-add rule as appendFiles, applied to the property list.
     */
    public void appendProperty (List<PropertyBean> pProps) {
        if (property == null) {
            property = new ArrayList<PropertyBean>();
        }
        property.addAll(pProps);
    }

    /**
     * Follows the same create-then-add rule, applied to the exec list.
     */
    public void appendExec (List<ExecBean> pExecs) {
        if (exec == null) {
            exec = new ArrayList<ExecBean>();
        }
        exec.addAll(pExecs);
    }

    /**
     * Follows the same create-then-add rule for the plain string list; duplicate names are not
     * filtered out.
     */
    public void appendAppList (List<String> psAppList) {
        if (appList == null) {
            appList = new ArrayList<String> ();
        }
        appList.addAll(psAppList);
    }

    /**
     * One file entry: a path, a type string and a list of content lines, each null until it is
     * set.
     */
    public static class FilesBean implements Serializable{
        private String path;
        private String type;
        private List<String> content;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }

    /**
     * One name with a list of detail strings; ExecBean below has the identical shape as a separate
     * type.
     */
    public static class PropertyBean implements Serializable{
        private String name;
        private List<String> detail;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getDetail() {
            return detail;
        }

        public void setDetail(List<String> detail) {
            this.detail = detail;
        }
    }

    public static class ExecBean implements Serializable{
        private String name;
        private List<String> detail;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getDetail() {
            return detail;
        }

        public void setDetail(List<String> detail) {
            this.detail = detail;
        }
    }
}
