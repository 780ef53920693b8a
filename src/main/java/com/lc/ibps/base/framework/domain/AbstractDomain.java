/*
 * Provides the base behaviour for domain objects that wrap one entity or a list of entities and
 * persist them through a DAO while keeping the cache in step. Setting data or datas calls the
 * subclass init hook, and save chooses create or update from a query-DAO lookup and an empty-id
 * check. Every update and delete path evicts the affected ids before calling the DAO, with the
 * protected *Internal methods as override points. A per-thread flag picks MyBatis or JDBC
 * batching.
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.api.base.id.IdGenerator;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.persistence.entity.PO;
import com.lc.ibps.base.framework.utils.J2CacheUtil;

import java.io.Serializable;
import java.util.List;

import net.oschina.j2cache.CacheChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抽象Domain
 *
 */
public abstract class AbstractDomain<PK extends Serializable, P extends PO<PK>> implements Domain<PK, P>, Serializable {
	private Logger logger;
	private IDao<PK, P> dao;
	private IQueryDao<PK, P> queryDao;

	/**
	 * Resolved from AppUtil when the instance is constructed, not lazily like the logger and
	 * cache.
	 */
	private IdGenerator idGenerator = AppUtil.getBean(IdGenerator.class);

	private List<P> datas;
	private P data;

	/**
	 * 判断是否新的实体
	 */
	private boolean isNew = true;

	/**
	 * Holds the batch-mode marker per thread, and child threads inherit it; any non-blank value
	 * counts as MyBatis batch mode. Each domain instance has its own ThreadLocal.
	 */
	private ThreadLocal<String> mybatisBatch = new InheritableThreadLocal<String>();

	/**
	 * 缓存管理器
	 */
	private CacheChannel cache;

	protected Logger getLogger() {
		if (BeanUtils.isEmpty(logger)) {
			logger = LoggerFactory.getLogger(getClass());
		}
		return logger;
	}

	@Override
	public CacheChannel getCache() {
		if (BeanUtils.isEmpty(cache)) {
			cache = J2CacheUtil.getChannel();
		}
		return cache;
	}

	public List<P> getDatas() {
		return datas;
	}

	public void setDatas(List<P> datas) {
		this.datas = datas;

		// Runs after the field is assigned so the subclass init sees the new list.
		init();
	}

	public P getData() {
		return data;
	}

	@Override
	public void setData(P data) {
		this.data = data;

		init();
	}

	@Override
	public void setMybatisBatch() {
		// Any non-blank value turns the mode on; removeMybatisBatch clears it for the current
		// thread.
		mybatisBatch.set("0");
	}

	@Override
	public void removeMybatisBatch() {
		mybatisBatch.remove();
	}

	@Override
	public Boolean isMybatisBatch() {
		return StringUtil.isNotBlank(mybatisBatch.get());
	}

	public PK getId() {
		if (getData() != null) {
			return getData().getId();
		}
		return null;
	}

	protected abstract void init();

	@Override
	public void save() {
		// onSave may reset the new flag before isNew is consulted, so this order decides create
		// versus update.
		onSave();

		if (isNew()) {
			create();
		} else {
			update();
		}
	}

	public void save(P p) {
		this.setData(p);

		onSave();

		if (isNew()) {
			create();
		} else {
			update();
		}
	}

	protected void onSave() {
		// Only a non-empty id triggers the database lookup: found means update, not found means
		// create. With no id the flag keeps its value, which is true unless set otherwise.
		if (BeanUtils.isNotEmpty(getId())) {
			setNewFlag(BeanUtils.isEmpty(getQueryDao().get(getId())));
		}
	}

	protected boolean isNew() {
		if (isNewFlag()) {
			return true;
		}
		boolean isNew = false;
		// When the flag is false, a null id or an empty String id still counts as new; other id
		// types are only tested for null.
		if (getData() != null && getData().getId() == null) {
			isNew = true;
		} else if (getData() != null && getData().getId() instanceof String && StringUtil.isEmpty((String) getData().getId())) {
			isNew = true;
		}
		return isNew;
	}

	protected boolean isUpdate() {
		return !isNew();
	}

	public void create() {
		autoId(getData());
		getDao().create(getData());
	}

	private void autoId(P p) {
		if (BeanUtils.isEmpty(p)) {
			throw new BaseException("Data is null, cannot invoke create function.");
		}

		// An id whose toString is empty is also replaced; the cast means p must be an AbstractPo
		// for a generated id to be set.
		if (p.getId() == null || StringUtil.isEmpty(p.getId().toString())) {
			((AbstractPo) p).setId(idGenerator.getId());
			getLogger().trace("Auto set id {}. Data is {}.", p.getId(),p);
		} else {
			getLogger().trace("Out set id {}. Data is {}.", p.getId(), p);
		}
	}

	public void createBatch() {
		// Every entity gets an id before the batch insert; datas must be non-null here.
		for (P p : getDatas()) {
			autoId(p);
		}

		if (isMybatisBatch()) {
			getDao().createMybatisBatch(getDatas());
		} else{
			getDao().createJdbcBatch(getDatas());
		}
	}

	@Override
	public void update() {
		if (BeanUtils.isEmpty(getData())) {
			throw new BaseException("Data is null, cannot invoke create function.");
		}

		// Eviction happens before the DAO write, keyed by the current data's id.
		evict(getId());

		updateInternal();
	}

	protected void updateInternal() {
		getDao().update(getData());
	}

	@Override
	public void updateBatch() {
		if (BeanUtils.isEmpty(getDatas())) {
			throw new BaseException("Datas is null, cannot invoke create function.");
		}

		//缓存
		for (P p : getDatas()) {
			evict(p.getId());
		}

		updateBatchInternal();
	}

	protected void updateBatchInternal() {
		if (isMybatisBatch()) {
			getDao().updateMybatisBatch(getDatas());
		} else{
			getDao().updateJdbcBatch(getDatas());
		}
	}

	@Override
	public void update(String sqlKey, PK id, Object params) {
			// The id is used only to evict; the DAO receives sqlKey and params alone, while
			// subclasses overriding updateInternal also get the id.
			evict(id);

			updateInternal(sqlKey, id, params);
	}

	protected void updateInternal(String sqlKey, PK id, Object params) {
		getDao().updateByKey(sqlKey, params);
	}

	public void update(String sqlKey, PK[] ids, Object params){
		for(PK id:ids){
			evict(id);
		}

		updateInternal(sqlKey, ids, params);
	}

	protected void updateInternal(String sqlKey, PK[] ids, Object params) {
		getDao().updateByKey(sqlKey, params);
	}

	public void update(String sqlKey, List<PK> ids, Object params) {
		for(PK id:ids){
			evict(id);
		}

		updateInternal(sqlKey, ids, params);
	}

	protected void updateInternal(String sqlKey, List<PK> ids, Object params) {
		getDao().updateByKey(sqlKey, params);
	}

	public void delete(String sqlKey, PK[] ids, Object params){
		for(PK id:ids){
			evict(id);
		}

		deleteInternal(sqlKey, ids, params);
	}

	protected void deleteInternal(String sqlKey, PK[] ids, Object params) {
		getDao().deleteByKey(sqlKey, params);
	}

	public void delete(String sqlKey, List<PK> ids, Object params) {
		for(PK id:ids){
			evict(id);
		}

		deleteInternal(sqlKey, ids, params);
	}

	protected void deleteInternal(String sqlKey, List<PK> ids, Object params) {
		getDao().deleteByKey(sqlKey, params);
	}

	@Override
	public void delete() {
		// Deletes by the current data's id; with no data getId returns null, and that null is
		// passed on.
		delete(getId());
	}

	@Override
	public void delete(PK id) {
		evict(id);

		deleteInternal(id);
	}

	protected void deleteInternal(PK id) {
		getDao().delete(id);
	}

	@Override
	public void deleteByIds(PK... ids) {
		// A null array is ignored; each id goes through delete(PK), so each is evicted and deleted
		// one at a time.
		if (ids == null) {
			return;
		}
		for (PK id : ids) {
			delete(id);
		}
	}

	/**
	 * 设置查询dao
	 *
	 *@param queryDao
	 */
	protected void setQueryDao(IQueryDao<PK, P> queryDao) {
		this.queryDao = queryDao;
	}

	/**
	 * 获取查询dao
	 *
	 * 说明：判断setQueryDao设置的queryDao，是否为null
	 *
	 * 如果为null，则使用内部属性queryDao；
	 *
	 * 如果也为null，则抛异常
	 *
	 * @return IQueryDao<PK, P>
	 */
	protected IQueryDao<PK, P> getQueryDao() {
		// Lookup order: the DAO set through setQueryDao, then the getInternalQueryDao override,
		// otherwise a BaseException naming both options.
		if (BeanUtils.isNotEmpty(queryDao)) {
			return queryDao;
		}else if(BeanUtils.isNotEmpty(getInternalQueryDao())){
			return getInternalQueryDao();
		}else{
			throw new BaseException("QueryDao is null, please set it through override method[" + AbstractDomain.class.getName() + ".getInternalQueryDao()] or method[" + AbstractDomain.class.getName() + ".setQueryDao(IQueryDao<PK, P>)].");
		}
	}

	/**
	 * 内部queryDao
	 *
	 * @return IQueryDao<PK, P>
	 */
	protected IQueryDao<PK, P> getInternalQueryDao(){
		return null;
	}

	/**
	 * 设置dao
	 *
	 * @param dao
	 */
	protected void setDao(IDao<PK, P> dao) {
		this.dao = dao;
	}

	/**
	 * 获取dao
	 *
	 * 说明：判断setDao设置的dao，是否为null
	 *
	 * 如果为null，则使用内部属性dao；
	 *
	 * 如果也为null，则抛异常
	 *
	 * @return IDao<PK, P>
	 */
	protected IDao<PK, P> getDao() {
		// Same resolution order as getQueryDao: the setDao field, then getInternalDao, else
		// BaseException.
		if (BeanUtils.isNotEmpty(dao)) {
			return dao;
		}else if(BeanUtils.isNotEmpty(getInternalDao())){
			return getInternalDao();
		}else{
			throw new BaseException("Dao is null, please set it through override method[" + AbstractDomain.class.getName() + ".getInternalDao()] or method[" + AbstractDomain.class.getName() + ".setDao(IDao<PK, P>)].");
		}
	}

	/**
	 * 内部dao
	 *
	 * @return IDao<PK, P>
	 */
	protected IDao<PK, P> getInternalDao(){
		return null;
	}

	public IdGenerator getIdGenerator() {
		return idGenerator;
	}

	/**
	 * @return the isNew
	 */
	public boolean isNewFlag() {
		return isNew;
	}

	/**
	 * @param isNew
	 *            the isNew to set
	 */
	public void setNewFlag(boolean isNew) {
		this.isNew = isNew;
	}

	protected MapBuilder b() {
		// Returns a new MapBuilder on each call.
		return new MapBuilder();
	}

}
