/*
 * Driver photo grid entry that type marks as an uploaded image, an upload in progress or the add
 * button. It keeps the server-relative path for submission and builds the display URL from
 * API.BASE_IMAGE_URL. It also keeps a local file path for previews, and it is Parcelable so lists
 * can pass between components.
 */
package com.brilalio.payxsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilalio.payxsj.network.API;

/**
 * @Description 司机图片 type: 0 已上传 1 上传中 2 添加按钮
 */
public class DriverImage implements Parcelable {
    private int type;
    private String imgUrl; // 服务器保存的地址, 如 /upload/xxx.jpg
    private String localUrl; // 本地文件路径
    private float percent; // 上传进度 0-100

    public DriverImage() {
    }

    // 添加按钮
    public static DriverImage getAddDriverImage() {
        // Only type is set, so both paths stay null and percent stays 0.
        DriverImage image = new DriverImage();
        image.setType(2);
        return image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    // 显示用的完整地址
    public String getImgUrl() {
        return String.format(API.BASE_IMAGE_URL, imgUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    // 服务器保存的地址, 提交时用
    public String getOriginalUrl() {
        return imgUrl;
    }

    public String getLocalUrl() {
        return localUrl == null ? null : "file://" + localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other scrambles the values.
     */
    protected DriverImage(Parcel in) {
        type = in.readInt();
        imgUrl = in.readString();
        localUrl = in.readString();
        percent = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(imgUrl);
        dest.writeString(localUrl);
        dest.writeFloat(percent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DriverImage> CREATOR = new Creator<DriverImage>() {
        @Override
        public DriverImage createFromParcel(Parcel in) {
            return new DriverImage(in);
        }

        @Override
        public DriverImage[] newArray(int size) {
            return new DriverImage[size];
        }
    };
}
