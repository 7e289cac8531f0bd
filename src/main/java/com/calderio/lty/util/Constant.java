/*
 * Holds shared URL strings, the Call value and FILE_PATH, a folder under the storage directory,
 * plus a helper that deletes one file inside that folder.
 */
package com.calderio.lty.util;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static String JS_URL="http://203.0.113.1:8089";

    public static final String LICENSE_URL="http://203.0.113.2:8080/";
    
    public static String UPDATELUJING="http://203.0.113.3:9030";
    
    public static String Call="13800000000";
    
    
    
    
    public static final String FILE_PATH = android.os.Environment.getStorageDirectory().getAbsolutePath() + "/蓝天云盘/";
    
    
    /**
	 * 删除单个文件
	 * @param   sPathString 要删除的文件的文件名
	 * @return 单个文件删除成功返回true，否则返回false
	 */
	public static boolean deleteFile(String sPathString) {
		boolean flag = false;
		SecurityManager checker = new SecurityManager();
		// The name is appended to FILE_PATH as given. The result is true only for an existing
		// regular file whose delete() succeeds, so directories and missing paths give false.
		File file = new File(FILE_PATH + sPathString);
		// 路径为文件且不为空则进行删除
		if (file.exists()) {
			checker.checkDelete(file.toString());
			if (file.isFile()) {
				try {
					flag = file.delete();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
	
	
}
