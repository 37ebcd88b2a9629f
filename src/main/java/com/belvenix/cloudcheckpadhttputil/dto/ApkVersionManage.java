/*
 * Holds the metadata of one APK release: project, package name, version, download path, release
 * notes, and who created and last changed it. It is a plain bean on top of BaseEntity, with
 * getters and setters that store values as given and check nothing.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

/**
 * 
 * ClassName: ApkVersionManage Function: apk版本管理实体类.
 */
public class ApkVersionManage extends BaseEntity {
	/**
	 * Changing this value stops instances serialized under the old value from being deserialized.
	 */
	private static final long serialVersionUID = 1L;
	private String projectName;// 项目名称
	private String packName;// 包名

	/**
	 * Kept as a String, so nothing here parses or orders versions; any comparison is left to
	 * callers.
	 */
	private String version;// 版本

	/**
	 * Stored as given, with no check that it is a well-formed or reachable path.
	 */
	private String filePath;// 下载地址

	private String info;// 版本信息

	private String createBy;// 创建人

	/**
	 * A separate field from modifyOpName, although both carry the same existing label.
	 */
	private String modifyOpId;// 最近更新人

	private String modifyOpName;// 最近更新人

	/**
     * @param projectName the projectName to set
     */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
     * @return the projectName
     */
	public String getProjectName() {
		return projectName;
	}

	/**
     * @param packName the packName to set
     */
	public void setPackName(String packName) {
		this.packName = packName;
	}

	/**
     * @return the packName
     */
	public String getPackName() {
		return packName;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param filePath
	 *            the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param info
	 *            the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @param createBy
	 *            the createBy to set
	 */
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	/**
	 * @return the createBy
	 */
	public String getCreateBy() {
		return createBy;
	}

	/**
	 * @param modifyOpId
	 *            the modifyOpId to set
	 */
	public void setModifyOpId(String modifyOpId) {
		this.modifyOpId = modifyOpId;
	}

	/**
	 * @return the modifyOpId
	 */
	public String getModifyOpId() {
		return modifyOpId;
	}

	/**
	 * @param modifyOpName
	 *            the modifyOpName to set
	 */
	public void setModifyOpName(String modifyOpName) {
		this.modifyOpName = modifyOpName;
	}

	/**
	 * @return the modifyOpName
	 */
	public String getModifyOpName() {
		return modifyOpName;
	}
}
