package com.calderio.lty.absolute;

import com.calderio.lty.modle.CloudFile;

import java.util.List;

/**
 * A screen that lists a cloud folder: the list's rows call it back.
 */
public interface iQueryList {
    void updateList(List<CloudFile> files);

    void updatePath(String path);

    void remove(CloudFile file);

    void getCheckList(CloudFile file);
}
