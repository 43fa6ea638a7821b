package app.data.dao;

import androidx.lifecycle.LiveData;

import com.elrolix.browser.data.entities.Image;

import java.util.List;

/**
 * DAO type for images; ImageDaoImpl implements it.
 */
public interface ImageDao {
    LiveData<List<Image>> getImages();

    void insertImage(Image image);

    void deleteImage(Image image);
}
