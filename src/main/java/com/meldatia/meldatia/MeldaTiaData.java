/*
 * Holds one process-wide session record that every caller reaches through getInstance: the group
 * tree nodes, the user's own group node, the sid, the user name, the password and a login flag.
 * Each setter only overwrites its field. Nothing here validates or resets values, so ending a
 * session means calling the setters explicitly.
 */
package com.meldatia.meldatia;

import com.multilevel.treelist.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局会话数据：登录后的分组列表、我的分组、sid、用户名、密码和登录状态
 */
public class MeldaTiaData {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one object.
     */
    private static MeldaTiaData meldaTiaData = new MeldaTiaData();

    /**
     * 登录时原地清空并重新填充，持有者都能看到新分组
     */
    private List<Node> groupList = new ArrayList<>();
    private Node myGroup;
    private String sid;
    private String userName;
    private String password;
    /**
     * Defaults to false, so isLogined() reports false until setLogined(true) is called.
     */
    private boolean isLogined;

    /**
     * The private constructor keeps the static field as the only instance.
     */
    private MeldaTiaData() {
    }

    public static MeldaTiaData getInstance() {
        return meldaTiaData;
    }

    /**
     * There is no setter, so this list object stays the same for the life of the process. Callers
     * change its contents rather than replace it.
     */
    public List<Node> getGroupList() {
        return groupList;
    }

    public Node getMyGroup() {
        return myGroup;
    }

    public void setMyGroup(Node myGroup) {
        this.myGroup = myGroup;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setLogined(boolean logined) {
        isLogined = logined;
    }
}
