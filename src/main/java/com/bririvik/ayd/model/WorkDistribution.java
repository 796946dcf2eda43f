/*
 * Holds one work order's data as a mutable bean. It keeps the order's own fields, the driver's
 * fields, the start and end locations, and the page and limit values together in one flat object.
 * Lombok generates getters, equals, hashCode, toString, a no-argument constructor, an all-argument
 * constructor and a builder. For each setter written out below, Lombok generates none of its own.
 * Implementing Serializable lets instances pass through Java serialization.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WorkDistribution implements Serializable {
	
	private String id;
	private String createtime;
	private String ownerid;
	private String updatetime;
	/**
	 * This is a primitive int, so a new instance, or a builder call that skips state, yields 0 and
	 * never null. Integer fields such as worktype and audit_state start as null instead.
	 */
	private int state;//工单状态

	private String drivertype;//工单类型
	private String moneytype;//计费方式
	private String starttime;
	private String endtime;
	
	private String companyname;
	private int num;
	private String showworkplace;
	private String detail;
	private String workplace;
	
	/**
	 * This is a Double, so money is null until it is set, and unboxing it into a double then
	 * throws NullPointerException.
	 */
	private Double money;
	private int countWorker;
	/**
	 * page and limit are Integer and start as null, unlike the int fields num and countWorker,
	 * which default to 0.
	 */
	private Integer page;
	private Integer limit;
	private String submitid;//工单提交人id
	
	private String wokid;
	private String driverid;
	private String drivername;
	private Integer driverstate;//标中司机的状态
	private String driverupdatetime;
	private String driverphone;
	
	/**
	 * Lombok names the getter for this boolean isExists rather than getExists, and the field
	 * defaults to false.
	 */
	private boolean exists;//是否存在司机对该工单的投标
	private Integer countdriverfinish;//司机完成数量
	private int judgestate;//业主判定状态
	private Integer worktype;//工单所属类型
	private Integer audit_state;//审核状态
	private String reason;//审核原因
	/**
	 * Coordinates are held as strings, so nothing here checks that they are numeric or in range;
	 * whoever reads them must parse them.
	 */
	private String startlng;//经度
	private String startlat;//纬度
	private String startaddress;//地址简述
    private String startworkplace;//乘坐地址
	private String endlng;//经度
	private String endlat;//纬度
	private String endaddress;//地址简述
	private String endworkplace;//下车地址
	private String invoiceurl;

	/**
	 * The underscore in the field name carries into the method name setAudit_state, so bean tools
	 * see the property as audit_state.
	 */
	public void setAudit_state(Integer audit_state) {
		this.audit_state = audit_state;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setCountWorker(int countWorker) {
		this.countWorker = countWorker;
	}

	public void setCountdriverfinish(Integer countdriverfinish) {
		this.countdriverfinish = countdriverfinish;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public void setDriverphone(String driverphone) {
		this.driverphone = driverphone;
	}

	public void setDriverstate(Integer driverstate) {
		this.driverstate = driverstate;
	}

	public void setDrivertype(String drivertype) {
		this.drivertype = drivertype;
	}

	public void setDriverupdatetime(String driverupdatetime) {
		this.driverupdatetime = driverupdatetime;
	}

	public void setEndaddress(String endaddress) {
		this.endaddress = endaddress;
	}

	public void setEndlat(String endlat) {
		this.endlat = endlat;
	}

	public void setEndlng(String endlng) {
		this.endlng = endlng;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setEndworkplace(String endworkplace) {
		this.endworkplace = endworkplace;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInvoiceurl(String invoiceurl) {
		this.invoiceurl = invoiceurl;
	}

	public void setJudgestate(int judgestate) {
		this.judgestate = judgestate;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setShowworkplace(String showworkplace) {
		this.showworkplace = showworkplace;
	}

	public void setStartaddress(String startaddress) {
		this.startaddress = startaddress;
	}

	public void setStartlat(String startlat) {
		this.startlat = startlat;
	}

	public void setStartlng(String startlng) {
		this.startlng = startlng;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setStartworkplace(String startworkplace) {
		this.startworkplace = startworkplace;
	}

	/**
	 * Any int is accepted, because no check against allowed state values is made here.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public void setSubmitid(String submitid) {
		this.submitid = submitid;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setWokid(String wokid) {
		this.wokid = wokid;
	}

	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}

	public void setWorktype(Integer worktype) {
		this.worktype = worktype;
	}



}
