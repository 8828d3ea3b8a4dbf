/*
 * Collects the user ids of members from the non-header sections of a project's member list, split
 * by group type and inner group type. Both methods walk the whole list, cast each item section's t
 * to PersonItemEntivity to read its members, and keep only entries of item type 1, the value
 * AddProjectMemberFragment passes to MembersBeanX for new members.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Person;

import com.fenmero.xw.business.main.mvp.model.entity.project.person.MembersBeanX;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonItemEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonSectionEntivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提取各个组的数据
 */

public class HandlePerson {

    public static HandlePerson create(){
        return new HandlePerson();
    }

    /**
     * 获取律师组成员的id
     */
    public ArrayList<Integer> getLawyerPerson(List<PersonSectionEntivity> totalDatas){
        ArrayList<Integer> mLawyId = new ArrayList<>();
        for (PersonSectionEntivity totalData :
                totalDatas) {
            if(!totalData.isHeader){
                // Matches group type 1 with inner group type 2, or group type 2 with any inner
                // type.
                if((totalData.t.getGrouptype() == 1 && totalData.t.getInnergrouptype() == 2) || totalData.t.getGrouptype() == 2){
                    // The cast throws ClassCastException if t is not a PersonItemEntivity.
                    for (MembersBeanX datum : ((PersonItemEntivity)totalData.t).getData()) {
                        if(datum.getItemType() == 1)
                            mLawyId.add(datum.getUserid());
                    }
                }
            }
        }
        // A user listed in several matching groups appears once per group; an empty input gives an
        // empty list.
        return mLawyId;
    }

    /**
     * 获取普通成员组的人
     */
    public ArrayList<Integer> getNomalPerson(List<PersonSectionEntivity> totalDatas){
        ArrayList<Integer> mNomalId = new ArrayList<>();
        for (PersonSectionEntivity totalData :
                totalDatas) {
            if(!totalData.isHeader){
                // Only group type 1 with inner type 1 matches, so no section chosen here is also
                // chosen by getLawyerPerson.
                if(totalData.t.getGrouptype() == 1 && totalData.t.getInnergrouptype() == 1){
                    for (MembersBeanX datum : ((PersonItemEntivity)totalData.t).getData()) {
                        if(datum.getItemType() == 1)
                            mNomalId.add(datum.getUserid());
                    }
                }
            }
        }
        return mNomalId;
    }
}
