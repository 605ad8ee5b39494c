/*
 * Holds the criteria for querying conferences: title, status flags, nested province, city and area
 * criteria, several date bounds on the conference and its apply window, and orderings. It also
 * defines the join-status string values and a scene value as public constants. The fetch flags
 * come in two kinds: fetchManagers, fetchImages, fetchSignInStatus and fetchJoinStatus default to
 * false, while fetchCity, fetchArea and fetchProvince default to null. Other record QOs in this
 * package nest an instance and often build a fresh one holding only an id, which brings these
 * defaults along.
 */
package com.calvera.conference.model.qo;

import com.calvera.baselibrary.model.base.qo.AreaQO;
import com.calvera.baselibrary.model.base.qo.CityQO;
import com.calvera.baselibrary.model.base.qo.ProvinceQO;
import com.calvera.baselibrary.model.common.BaseQO;

import java.util.Date;

public class ConferenceQO extends BaseQO<String> {

    // 参会状态
    public final static String JOINSTATUS_NO_SIGN_IN = "no_sign_in";
    /**
     * Join-status values are plain strings; compare them with equals, because values read from
     * elsewhere need not be the same instance as these constants.
     */
    public final static String JOINSTATUS_NO_APPLY = "no_apply";
    public final static String JOINSTATUS_APPLY_WAIT = "apply_wait";
    public final static String JOINSTATUS_APPLY_APPROVED = "apply_approved";
    public final static String JOINSTATUS_APPLY_DISAPPROVED = "apply_disapproved";
    public final static String JOINSTATUS_APPLY_CANCEL = "apply_cancel";
    public final static String JOINSTATUS_SIGN_IN_SUCCESS = "sign_in_success";

    public final static String MANAGER_USE_SCENE = "my_manage_conference";
    /**
     * Each location criterion is a separate nested QO with a matching fetch flag, and all three
     * start null.
     */
    private AreaQO areaQO;

    private ProvinceQO provinceQO;

    private CityQO cityQO;

    private Boolean fetchCity;

    private Boolean fetchArea;

    private String title;

    /**
     * Paired with title; as a Boolean wrapper, null is a third state besides true and false, and
     * nothing here sets a default.
     */
    private Boolean titleLike;

    private Boolean finish;

    private String scoreType;

    private Boolean show;

    private Boolean remove;

    /**
     * Starts null, unlike orderBySort and orderByCreateDate, which both default to
     * BaseQO.ORDER_DESC, so a fresh instance carries those two orderings but not this one.
     */
    private Integer orderByBeginDate;

    /**
     * Defaults to false rather than null, so getFetchManagers returns a non-null value unless a
     * caller sets null explicitly.
     */
    private Boolean fetchManagers = false;

    private Boolean fetchImages = false;

    private Integer orderBySort = BaseQO.ORDER_DESC;

    private Boolean fetchProvince;

    /**
     * The end-date bounds mix prefixes, le for one and gt for the other; nothing here checks the
     * two against each other.
     */
    private Date leEndDate;

    private Date gtEndDate;
    /**
     * The apply-window fields mix lt, le, gt and ge prefixes on the apply begin and end dates;
     * each is stored as given, with no consistency check.
     */
    private Boolean applyOpen;
    private Date ltApplyEndDate;
    private Date leApplyBeginDate;
    private Date gtApplyBeginDate;
    private Date geApplyEndDate;
    private Integer orderByCreateDate = BaseQO.ORDER_DESC;

    // custom field

    private String loginUserId;

    /**
     * Defaults to false, as fetchJoinStatus below does, while loginUserId above stays null until
     * set.
     */
    private Boolean fetchSignInStatus = false;

    private Boolean fetchJoinStatus = false;

    public Boolean getFetchJoinStatus() {
        return fetchJoinStatus;
    }

    public void setFetchJoinStatus(Boolean fetchJoinStatus) {
        this.fetchJoinStatus = fetchJoinStatus;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    /**
     * The setter for finish sits further down, after setCityQO.
     */
    public Boolean getFinish() {
        return finish;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getTitleLike() {
        return titleLike;
    }

    public void setTitleLike(Boolean titleLike) {
        this.titleLike = titleLike;
    }

    public Boolean getFetchManagers() {
        return fetchManagers;
    }

    public void setFetchManagers(Boolean fetchManagers) {
        this.fetchManagers = fetchManagers;
    }

    public Boolean getFetchImages() {
        return fetchImages;
    }

    public void setFetchImages(Boolean fetchImages) {
        this.fetchImages = fetchImages;
    }

    public Boolean getFetchProvince() {
        return fetchProvince;
    }

    public void setFetchProvince(Boolean fetchProvince) {
        this.fetchProvince = fetchProvince;
    }

    public Boolean getFetchCity() {
        return fetchCity;
    }

    public void setFetchCity(Boolean fetchCity) {
        this.fetchCity = fetchCity;
    }

    public Boolean getFetchArea() {
        return fetchArea;
    }

    public void setFetchArea(Boolean fetchArea) {
        this.fetchArea = fetchArea;
    }

    public AreaQO getAreaQO() {
        return areaQO;
    }

    public void setAreaQO(AreaQO areaQO) {
        this.areaQO = areaQO;
    }

    public ProvinceQO getProvinceQO() {
        return provinceQO;
    }

    public void setProvinceQO(ProvinceQO provinceQO) {
        this.provinceQO = provinceQO;
    }

    public CityQO getCityQO() {
        return cityQO;
    }

    public void setCityQO(CityQO cityQO) {
        this.cityQO = cityQO;
    }

    public void setFinish(Boolean finish) {
        this.finish = finish;
    }

    public Boolean getApplyOpen() {
        return applyOpen;
    }

    public void setApplyOpen(Boolean applyOpen) {
        this.applyOpen = applyOpen;
    }

    public Integer getOrderBySort() {
        return orderBySort;
    }

    public void setOrderBySort(Integer orderBySort) {
        this.orderBySort = orderBySort;
    }

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public Boolean getRemove() {
        return remove;
    }

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    public Date getLeApplyBeginDate() {
        return leApplyBeginDate;
    }

    public void setLeApplyBeginDate(Date leApplyBeginDate) {
        this.leApplyBeginDate = leApplyBeginDate;
    }

    public Date getGeApplyEndDate() {
        return geApplyEndDate;
    }

    public void setGeApplyEndDate(Date geApplyEndDate) {
        this.geApplyEndDate = geApplyEndDate;
    }

    public Date getGtApplyBeginDate() {
        return gtApplyBeginDate;
    }

    public void setGtApplyBeginDate(Date gtApplyBeginDate) {
        this.gtApplyBeginDate = gtApplyBeginDate;
    }

    public Date getLtApplyEndDate() {
        return ltApplyEndDate;
    }

    public void setLtApplyEndDate(Date ltApplyEndDate) {
        this.ltApplyEndDate = ltApplyEndDate;
    }

    public Date getLeEndDate() {
        return leEndDate;
    }

    public void setLeEndDate(Date leEndDate) {
        this.leEndDate = leEndDate;
    }

    public Date getGtEndDate() {
        return gtEndDate;
    }

    public void setGtEndDate(Date gtEndDate) {
        this.gtEndDate = gtEndDate;
    }

    public Integer getOrderByBeginDate() {
        return orderByBeginDate;
    }

    public void setOrderByBeginDate(Integer orderByBeginDate) {
        this.orderByBeginDate = orderByBeginDate;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public Boolean getFetchSignInStatus() {
        return fetchSignInStatus;
    }

    public void setFetchSignInStatus(Boolean fetchSignInStatus) {
        this.fetchSignInStatus = fetchSignInStatus;
    }

    public Integer getOrderByCreateDate() {
        return orderByCreateDate;
    }

    public void setOrderByCreateDate(Integer orderByCreateDate) {
        this.orderByCreateDate = orderByCreateDate;
    }
}
