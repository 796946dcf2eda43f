/*
 * Carries one driver's work record, with the driver, order, company, fee, state and paging values,
 * as a serializable object. Lombok generates the accessors, equals, hashCode, toString and the
 * no-arg and all-args constructors, while the hand-written builder collects values one at a time
 * and hands them to that all-args constructor.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 挂靠公司实体类
 * 
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WorkDriver implements Serializable{
	
	private String submitid;// 银行卡ID
	private String wokid;// 订单ID
	private String driverid;// 司机ID
	private String drivername;//司机名称
	/**
	 * Being a primitive int, state reads as 0 when never set, as do maxstate and minstate, whereas
	 * the Integer fields page and limit stay null.
	 */
	private int state;//状态
	private String updatetime;//修改时间
	private String detail;//工作说明
	private String companyname;//公司名称
	private String money;//服务费用
	private String driverphone;//司机电话
	private Integer page;//第几页
	private Integer limit;//每页多少条
	private int maxstate;//大状态
	private int minstate;//小状态

	/**
	 * Each call returns a new, empty builder, so fields left unset come out as null or 0 in the
	 * built object.
	 */
	public static WorkDriverBuilder builder(){
		return new WorkDriverBuilder();
	}
	
	@ToString
	public static class WorkDriverBuilder{

		private String submitid;
		private String wokid;
		private String driverid;
		private String drivername;
		private int state;
		private String updatetime;
		private String detail;
		private String companyname;
		private String money;
		private String driverphone;
		private Integer page;
		private Integer limit;
		private int maxstate;
		private int minstate;
		
		/**
		 * Package-private, so code outside this package must obtain builders through
		 * WorkDriver.builder().
		 */
		WorkDriverBuilder(){
			
		}
		
		/**
		 * Arguments are passed by position to the Lombok constructor, whose parameter order
		 * follows WorkDriver's field declaration order, so reordering fields there silently swaps
		 * same-typed String values here; the builder can be reused, each call making a new object.
		 */
		public WorkDriver build(){
			
			return new WorkDriver(submitid, wokid, driverid, drivername, state, updatetime, detail, companyname, money, driverphone, page, limit, maxstate, minstate);
		}

		/**
		 * Like every setter below, stores the value and returns this for chaining; a repeated call
		 * keeps the last value.
		 */
		public WorkDriverBuilder submitid(String submitid){
			this.submitid = submitid;
			return this;
		}

		public WorkDriverBuilder wokid(String wokid){
			this.wokid = wokid;
			return this;
		}

		public WorkDriverBuilder driverid(String driverid){
			this.driverid = driverid;
			return this;
		}

		public WorkDriverBuilder drivername(String drivername){
			this.drivername = drivername;
			return this;
		}

		public WorkDriverBuilder state(int state){
			this.state = state;
			return this;
		}

		public WorkDriverBuilder updatetime(String updatetime){
			this.updatetime = updatetime;
			return this;
		}

		public WorkDriverBuilder detail(String detail){
			this.detail = detail;
			return this;
		}

		public WorkDriverBuilder companyname(String companyname){
			this.companyname = companyname;
			return this;
		}

		public WorkDriverBuilder money(String money){
			this.money = money;
			return this;
		}

		public WorkDriverBuilder driverphone(String driverphone){
			this.driverphone = driverphone;
			return this;
		}

		public WorkDriverBuilder page(Integer page){
			this.page = page;
			return this;
		}

		public WorkDriverBuilder limit(Integer limit){
			this.limit = limit;
			return this;
		}

		public WorkDriverBuilder maxstate(int maxstate){
			this.maxstate = maxstate;
			return this;
		}

		public WorkDriverBuilder minstate(int minstate){
			this.minstate = minstate;
			return this;
		}

	}

}
