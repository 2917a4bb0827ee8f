/*
 * Reads a whole asset file through the given Context's AssetManager and returns its text as one
 * string.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 此类是用来解析json文件的工具类
 */
public class GetJsonDataUtil {


     public String getJson(Context context,String fileName){
         StringBuilder stringBuilder=new StringBuilder();
         BufferedReader bufferedReader=null;
         try {
             AssetManager manager=context.getAssets();
             bufferedReader=new BufferedReader(
                     new InputStreamReader(manager.open(fileName)));
             /*
             * 因为BufferedReader是可以按行读取文件
             * */
             String inputLine = "";
             // Lines are appended without their terminators, which JSON tolerates because raw line
             // breaks there are only whitespace. InputStreamReader uses the platform default
             // charset.
             while ((inputLine = bufferedReader.readLine()) != null) {
                 stringBuilder.append(inputLine);
             }
         } catch (IOException e) {
             // On an IOException, such as a missing asset, the text read so far is returned, which
             // may be an empty string.
             e.printStackTrace();
         } finally {
             if (bufferedReader != null) {
                 try {
                     bufferedReader.close();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
         }
         return stringBuilder.toString();
     }
}
