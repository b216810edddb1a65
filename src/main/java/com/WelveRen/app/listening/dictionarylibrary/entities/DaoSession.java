/*
 * Builds one session's VocabularyDao from a copy of the master's config. The copy gives this
 * session its own identity scope of the requested type, and the DAO is registered so the session's
 * generic entity calls reach it.
 */
package com.WelveRen.app.listening.dictionarylibrary.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the VocabularyDao of one session of the dictionary database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig vocabularyDaoConfig;

    private final VocabularyDao vocabularyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity cache per session; sharing the master's config would share
        // cached entities between sessions.
        vocabularyDaoConfig = daoConfigMap.get(VocabularyDao.class).clone();
        vocabularyDaoConfig.initIdentityScope(type);

        vocabularyDao = new VocabularyDao(vocabularyDaoConfig, this);

        registerDao(Vocabulary.class, vocabularyDao);
    }

    public void clear() {
        // Drops the cached Vocabulary objects, so later loads read the rows again.
        vocabularyDaoConfig.clearIdentityScope();
    }

    public VocabularyDao getVocabularyDao() {
        return vocabularyDao;
    }
}
