/*
 * Lists the device's mount table by running the mount command, then picks one removable-storage
 * mount point out of it. getUsbPath calls getMountEntries, scans the lines in order and stops at
 * the first line that yields a path. So at most one path comes back, or "" when nothing matches.
 * No state is kept between calls, and each call starts a new process.
 */
package com.realsil.sdk.support.file

import android.text.TextUtils
import com.realsil.sdk.core.logger.ZLogger

object StorageUtils {
    /**
     * TYPE_MNT selects the /mnt/ plus vfat filter in getUsbPath; any other value, not just
     * TYPE_STORAGE, selects the /storage/ plus fuse filter.
     */
    const val TYPE_MNT = 0
    const val TYPE_STORAGE = 1

    fun getMountEntries(): Array<String> {
        val mountInfoBuilder = StringBuilder()
        mountInfoBuilder.append("MountInfo").append("{")
        var mountInfo = ""
        try {
            val cmd: Process
            val processBuilder = ProcessBuilder()
            val command = arrayOf("mount")
            processBuilder.command(*command)
            // Error output is merged into the same stream, so any error text from the command also
            // ends up among the returned lines.
            processBuilder.redirectErrorStream(true)
            cmd = processBuilder.start()
            val inStream = cmd.inputStream
            val re = ByteArray(1024)
            var len: Int
            // read returns -1 only at end of stream; a pass may fill fewer than 1024 bytes, so one
            // mount line can be split across two chunks and is only whole after the final split.
            while (inStream.read(re).also { len = it } != -1) {
                // only the bytes read in this pass are valid
                val chunk = String(re, 0, len)
                mountInfo = mountInfo + chunk
                mountInfoBuilder.append("\n\t>> ").append(chunk)
            }
            inStream.close()
            cmd.waitFor()
            cmd.destroy()
        } catch (ex: Exception) {
            // On failure the text read so far is still split and returned below, possibly as an
            // empty array.
            ex.printStackTrace()
        }
        mountInfoBuilder.append("\n}")
        ZLogger.v("mountInfo:$mountInfoBuilder")

        // Trailing empty strings are dropped: "a\nb\n" splits to [a, b, ""] and becomes [a, b];
        // empty output splits to [""] and becomes an empty array.
        val mountInfos = mountInfo.split("\n".toRegex()).dropLastWhile { mountInfo ->
            mountInfo.isEmpty()
        }

        return mountInfos.toTypedArray<String>()
    }

    fun getUsbPath(type: Int): String {
        // 执行mount命令，过滤获得mount信息
        val mountInfos = getMountEntries()
        val mountInfoBuilder = StringBuilder()
        for (mountInfo in mountInfos) {
            ZLogger.v(">> $mountInfo")
            /**
             *     //eg:
             *     /dev/block/vold/179:65 /mnt/media_rw/66FE-2EFC vfat rw,dirsync,nosuid,nodev,noexec,relatime,uid=1023,gid=1023,fmask=0
             *     /dev/block/sdf1 /storage/udisk0 fuse rw,relatime,user_id=10036,group_id=10036,default_permissions,allow_other 0 0
             *
             */
            if (type == TYPE_MNT) {
                // USB设备 的挂载信息是 vfat
                if (mountInfo.contains(" /mnt/") && mountInfo.contains(" vfat ")) {
                    // Splits on single whitespace characters, so device, mount point and
                    // filesystem type become separate tokens. In the vfat example above the first
                    // token has no "/mnt/", so the second, /mnt/media_rw/66FE-2EFC, is taken and
                    // the loop breaks.
                    val mountInfoItems = mountInfo.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }
                    for (mountInfoItem in mountInfoItems.toTypedArray()) {
                        if (mountInfoItem.contains("/mnt/")) {
                            if (!mountInfoBuilder.contains(mountInfoItem)) {
                                mountInfoBuilder.append(mountInfoItem)
                                break
                            }
                        }
                    }
                }
            } else {
                if (mountInfo.contains(" /storage/") && mountInfo.contains(" fuse ")) {
                    val mountInfoItems = mountInfo.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }
                    for (mountInfoItem in mountInfoItems.toTypedArray()) {
                        if (mountInfoItem.contains("/storage/")) {
                            if (!mountInfoBuilder.contains(mountInfoItem)) {
                                mountInfoBuilder.append(mountInfoItem)
                                break
                            }
                        }
                    }
                }
            }
            // Once any path has been appended, the remaining mount lines are not examined.
            if (!TextUtils.isEmpty(mountInfoBuilder)) {
                break
            }
        }
        var strMountInfo: String = mountInfoBuilder.toString()
        ZLogger.v("strMountInfo:$strMountInfo")
        return strMountInfo
    }

}
