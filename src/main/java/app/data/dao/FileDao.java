package app.data.dao;

import androidx.lifecycle.LiveData;

import app.cache.model.FileEntity;

import java.util.List;

/**
 * DAO type for files; FileDaoImpl implements it.
 */
public interface FileDao {
    LiveData<List<FileEntity>> getFiles();

    void insertFile(FileEntity file);

    void deleteFile(FileEntity file);
}
