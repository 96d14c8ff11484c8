/*
 * Groups a list of Fanfou messages with date and shift strings.
 */
package dramero.github.io.trendingreader.bean;

import java.util.List;

public class FanfouResultBean
{
    public List<FanfoBean> msgs;
    public String date;
    public String shift;
    public String shift_cn;
}
