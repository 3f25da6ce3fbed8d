package com.calmemex.dyjtgcs.activity.xunjian.beans;

/**
 * One item's result of a place check, posted to the server as part of a JSON array.
 */
public class RenwuTijiaoBeans {

    /**
     * All eight values are positional in the constructor. The five adjacent ints after Id (JobId,
     * PlaceId, ItemId, State, Count) swap silently if misordered.
     */
    private int Id;
    private int JobId;
    private int PlaceId;
    private int ItemId;
    /**
     * Stored as given. Nothing here checks the state code or that Count is within range.
     */
    private int State;
    private int Count;
    private String Remarks;
    private String ImgUrl;

    public RenwuTijiaoBeans(int Id, int JobId, int PlaceId, int ItemId, int State, int Count, String Remarks, String ImgUrl) {
        this.Id = Id;
        this.JobId = JobId;
        this.PlaceId = PlaceId;
        this.ItemId = ItemId;
        this.State = State;
        this.Count = Count;
        this.Remarks = Remarks;
        this.ImgUrl = ImgUrl;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getJobId() {
        return JobId;
    }

    public void setJobId(int JobId) {
        this.JobId = JobId;
    }

    public int getPlaceId() {
        return PlaceId;
    }

    public void setPlaceId(int PlaceId) {
        this.PlaceId = PlaceId;
    }

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int ItemId) {
        this.ItemId = ItemId;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }
}
