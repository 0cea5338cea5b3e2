/*
 * Holds one row of a mixed list built from either a GetAdListPlayApi.guanggaowei record or a
 * GetAdListPlayApi.renwu record, tagged with the int typeList. Each constructor sets typeList and
 * copies only the fields its source type supplies, so fields that source lacks stay null. id,
 * cishu, jianjie, cishu_count and status are the only fields both record constructors fill.
 * codeType, codeType1, coins and coins1 are set by no constructor and must be filled through their
 * setters after construction.
 */
package com.zensario.ahkh.bean;

import com.zensario.ahkh.http.api.GetAdListPlayApi;

public class AdAndTaskListBean {
    /**
     * No constructor assigns this field or the three below it, so all four read as null until
     * setCodeType, setCodeType1, setCoins and setCoins1 are called.
     */
    private String codeType;//广告类型
    private String codeType1;//类型
    private String coins;//广告金币
    private String coins1;//类型金币
    private String id;
    /**
     * Set by every constructor, so consumers can read it to tell which kind of row this is; as an
     * int it defaults to zero only if a future constructor skipped it.
     */
    private int typeList;
    private String name;
    private String score;
    private String cishu;
    private String jianjie;
    private String createtime;
    private String weigh;
    private String cishu_count;
    private String status;
    private String zid;//广告id
    private String data;//广告数据
    private String type;//广告位类型
    private String appid;//应用id
    private String guanggaoweiid;//广告位id
    /**
     * Kept as the raw String from the record; nothing in this class parses it, so any numeric use
     * must convert it first.
     */
    private String timer;
    private String app_secret;//加密key


    /**
     * Copies twelve fields from the guanggaowei record: id, cishu, zid, cishu_count, data, status,
     * type, appid, guanggaoweiid, timer, app_secret and jianjie. name, score and createtime stay
     * null, as does weigh. A null record throws NullPointerException at the first getter call.
     */
    public AdAndTaskListBean(GetAdListPlayApi.guanggaowei datadTaskDTO1, int typeList1) {
        this.id = datadTaskDTO1.getId();
        this.typeList = typeList1;
        this.cishu = datadTaskDTO1.getCishu();
        this.zid = datadTaskDTO1.getZid();
        this.cishu_count = datadTaskDTO1.getCishu_count();
        this.data = datadTaskDTO1.getData();
        this.status = datadTaskDTO1.getStatus();
        this.type = datadTaskDTO1.getType();
        this.appid =datadTaskDTO1.getAppid();
        this.guanggaoweiid = datadTaskDTO1.getGuanggaoweiid();
        this.timer = datadTaskDTO1.getTimer();
        this.app_secret = datadTaskDTO1.getApp_secret();
        this.jianjie = datadTaskDTO1.getJianjie();

    }

    public String getCoins1() {
        return coins1;
    }

    public void setCoins1(String coins1) {
        this.coins1 = coins1;
    }

    public String getCodeType1() {
        return codeType1;
    }

    public void setCodeType1(String codeType1) {
        this.codeType1 = codeType1;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTypeList() {
        return typeList;
    }

    public void setTypeList(int typeList) {
        this.typeList = typeList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCishu() {
        return cishu;
    }

    public void setCishu(String cishu) {
        this.cishu = cishu;
    }

    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getWeigh() {
        return weigh;
    }

    public void setWeigh(String weigh) {
        this.weigh = weigh;
    }

    public String getCishu_count() {
        return cishu_count;
    }

    public void setCishu_count(String cishu_count) {
        this.cishu_count = cishu_count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getGuanggaoweiid() {
        return guanggaoweiid;
    }

    public void setGuanggaoweiid(String guanggaoweiid) {
        this.guanggaoweiid = guanggaoweiid;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    /**
     * Builds a row with only typeList set; every String field is null, so callers reading record
     * data from such a row get null back.
     */
    public AdAndTaskListBean(int typeList) {
        this.typeList = typeList;
    }

    /**
     * Copies nine fields from the renwu record: id, name, score, cishu, jianjie, createtime,
     * weigh, cishu_count and status. Fields only the guanggaowei constructor fills, such as zid,
     * data and app_secret, stay null.
     */
    public AdAndTaskListBean(GetAdListPlayApi.renwu datadTaskDTO, int typeList) {
        this.typeList = typeList;
        this.id = datadTaskDTO.getId();
        this.name = datadTaskDTO.getName();
        this.score = datadTaskDTO.getScore();
        this.cishu = datadTaskDTO.getCishu();
        this.jianjie = datadTaskDTO.getJianjie();
        this.createtime = datadTaskDTO.getCreatetime();
        this.weigh = datadTaskDTO.getWeigh();
        this.cishu_count = datadTaskDTO.getCishu_count();
        this.status = datadTaskDTO.getStatus();

    }
}
