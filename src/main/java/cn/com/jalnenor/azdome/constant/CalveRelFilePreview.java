package cn.com.jalnenor.azdome.constant;

import java.io.Serializable;

/**
 * Holds the name and path of one picture to preview; PhotoPagerAdapter loads an image only when
 * the path is non-null.
 */
public class CalveRelFilePreview implements Serializable {
    private String FileName;
    private String FilePath;

    public String getFileName() {
        return FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
}
