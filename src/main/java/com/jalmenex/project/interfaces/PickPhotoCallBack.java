/*
 * Hands over a list of ImageFloder folders and a list of image strings together.
 */
package com.jalmenex.project.interfaces;

import java.util.ArrayList;
import com.jalmenex.project.bean.ImageFloder;

public interface PickPhotoCallBack {
    void photoCallBack(ArrayList<ImageFloder> folders, ArrayList<String> images);
}
