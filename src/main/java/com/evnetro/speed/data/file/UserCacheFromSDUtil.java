/*
 * Keeps a per-user cache folder, named by user id under the given path, and creates it at init.
 */
package com.evnetro.speed.data.file;

import java.io.File;

/**
 * @说明 用户缓存目录,按用户 id 分开
 */
public class UserCacheFromSDUtil {

    private static String userDir;

    private UserCacheFromSDUtil() {
    }

    public static void init(int userId, String dirPath) {
        // A dirPath d and user 42 give d/42, using the platform separator; mkdirs raises no error
        // when the folder already exists.
        userDir = dirPath + File.separator + userId;
        new File(userDir).mkdirs();
    }
}
