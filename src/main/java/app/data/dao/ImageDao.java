package app.data.dao;

/**
 * DAO type for images. It declares no methods; ImageDaoImpl implements it.
 */
public interface ImageDao {
}
