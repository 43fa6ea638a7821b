package app.data.dao;

/**
 * DAO type for notes. It declares no methods; NoteDaoImpl implements it.
 */
public interface NoteDao {
}
