/*
 * Plain record for one area, with its id, parentId, parentIds, type, name, sort, code, jingdu,
 * weidu and sign status, all public strings set directly.
 */
package com.calderio.lty.modle;

public class CityArea {
    public String id;
    public String parentId;
    public String parentIds;
    public String type;//类型
    public String name;//名称
    public String sort;//排序
    public String code;//编码
    public String jingdu;
    public String weidu;
    public String signStatus;  // 签约状态

    @Override
    public String toString() {
        // Prints fields in its own order, not declaration order: type follows code, and the parent
        // fields come near the end.
        return "CityArea{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sort='" + sort + '\'' +
                ", code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", jingdu='" + jingdu + '\'' +
                ", weidu='" + weidu + '\'' +
                ", parentId='" + parentId + '\'' +
                ", parentIds='" + parentIds + '\'' +
                ", signStatus='" + signStatus + '\'' +
                '}';
    }
}
