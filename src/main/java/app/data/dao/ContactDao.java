package app.data.dao;

/**
 * DAO type for contacts. It declares no methods; ContactDaoImpl implements it.
 */
public interface ContactDao {
}
