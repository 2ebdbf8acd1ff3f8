/*
 * One store image category: a folder name, the nameEn and nameVi strings and an image count. It is
 * serializable, has plain accessors, and Gson fills it as part of Data.
 */
package com.pelnedor.model;

import java.io.Serializable;

public class StoreImage implements Serializable{
    public String folderName;
    public String nameEn;
    public String nameVi;
    public int totalImage;

    public String getFolderName()
    {
        return  folderName;
    }

    public String getNameEn()
    {
        return  nameEn;
    }
    public String getNameVi()
    {
        return  nameVi;
    }
    public int getTotalImage()
    {
        return  totalImage;
    }


    public void setFolderName(String folderName)
    {
        this.folderName = folderName;
    }
    public void setNameEn(String nameEn)
    {
        this.nameEn = nameEn;
    }
    public void setNameVi(String nameVi)
    {
        this.nameVi = nameVi;
    }
    public void setTotalImage(int totalImage)
    {
        this.totalImage = totalImage;
    }

}
