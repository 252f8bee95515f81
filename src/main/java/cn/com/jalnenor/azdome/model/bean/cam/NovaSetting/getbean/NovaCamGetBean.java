/*
 * Maps a Function element whose repeated Cmd and Status children are gathered into two separate
 * string lists, each in document order.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Function", strict = false)
public class NovaCamGetBean implements  Serializable {

    /**
     * Every Cmd child is collected here, independently of Status. cmd.get(i) matches status.get(i)
     * only if the XML lists them in the same order.
     */
    @ElementList(inline = true, entry = "Cmd")
    private List<String> cmd;
    /**
     * Values are kept as strings, so numeric status codes must be parsed by the caller.
     */
    @ElementList(inline = true, entry = "Status")
    private List<String> status;


    public List<String> getCmd() {
        return cmd;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setCmd(List<String> cmd) {
        this.cmd = cmd;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "NovaCamGetBean{" +
                "cmd=" + cmd +
                ", status=" + status +
                '}';
    }
}
