package com.didichuxing.pkg.download.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** The offline package server's answer: the packages to keep, each by its key and type. */
public class UpdateBean {

    /** One offline package: its key and its type (its folder under the package cache). */
    public static class PkgsBean implements Parcelable {

        public String key;
        public String type;

        public PkgsBean() {
        }

        protected PkgsBean(Parcel in) {
            key = in.readString();
            type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PkgsBean> CREATOR = new Creator<PkgsBean>() {
            @Override
            public PkgsBean createFromParcel(Parcel in) {
                return new PkgsBean(in);
            }

            @Override
            public PkgsBean[] newArray(int size) {
                return new PkgsBean[size];
            }
        };

        @Override
        public String toString() {
            return "PkgsBean{key=" + key + ", type=" + type + '}';
        }
    }
}
