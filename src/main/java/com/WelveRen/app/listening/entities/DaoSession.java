/*
 * Builds one Lesson DAO and one Sentence DAO over a shared database and registers each under its
 * entity class, so entities attached to this session reach their DAOs and relations through it;
 * clear() empties both identity caches.
 */
package com.WelveRen.app.listening.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lessonDaoConfig;
    private final DaoConfig sentenceDaoConfig;

    private final LessonDao lessonDao;
    private final SentenceDao sentenceDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so sessions built from the
        // same map do not share cached entities.
        lessonDaoConfig = daoConfigMap.get(LessonDao.class).clone();
        lessonDaoConfig.initIdentityScope(type);

        sentenceDaoConfig = daoConfigMap.get(SentenceDao.class).clone();
        sentenceDaoConfig.initIdentityScope(type);

        lessonDao = new LessonDao(lessonDaoConfig, this);
        sentenceDao = new SentenceDao(sentenceDaoConfig, this);

        registerDao(Lesson.class, lessonDao);
        registerDao(Sentence.class, sentenceDao);
    }

    /**
     * Empties both identity scopes, so later queries no longer hand back previously cached
     * instances.
     */
    public void clear() {
        lessonDaoConfig.clearIdentityScope();
        sentenceDaoConfig.clearIdentityScope();
    }

    public LessonDao getLessonDao() {
        return lessonDao;
    }

    public SentenceDao getSentenceDao() {
        return sentenceDao;
    }

}
