package app.data.dao;

/**
 * DAO type for files. It declares no methods; FileDaoImpl implements it.
 */
public interface FileDao {
}
