package com.lanvino.ttandroid.dao;

import java.util.HashMap;
import java.util.List;

/**
 * DAO支持接口
 */
public interface TTDao<POJO> {
    /**
     * Contract for table access driven by a POJO type; the list variants take an order string, and
     * the three-argument form also takes a row limit.
     */
    public POJO getPOJO(POJO pojo) throws Exception;

    /**
     * 数据保存
     *
     * @param pojo POJO
     */
    public int savePOJO(POJO pojo) throws Exception;

    /**
     * 数据删除
     *
     * @param pojo POJO
     * @throws Exception
     */
    public int removePOJO(POJO pojo) throws Exception;

    /**
     * 根据主键进行记录更新
     *
     * @param pojo POJO
     */
    public int updatePOJOByPK(POJO pojo) throws Exception;

    /**
     * 根据自定义条件进行记录更新
     *
     * @param pojo     POJO
     * @param mpSqlWhere 更新条件的SQL
     * @throws Exception
     */
    public int updatePOJO(POJO pojo, HashMap<String, String> mpSqlWhere) throws Exception;

    /**
     * 根据类型进行查询(相同字段是AND关系)
     *
     * @param pojo POJO
     * @return 返回符合查询条件传入对应POJO的List数据集合
     * @throws Exception
     */
    public List<POJO> list(POJO pojo,String order) throws Exception;

    /**
     * 根据类型进行查询(相同字段是AND关系)
     *
     * @param pojo POJO
     * @return 返回符合查询条件传入对应POJO的List数据集合
     * @throws Exception
     */
    public List<POJO> list(POJO pojo,String order,int limit) throws Exception;
}
