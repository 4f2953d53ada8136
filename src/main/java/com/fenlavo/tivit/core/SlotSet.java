package com.fenlavo.tivit.core;

/**
 * Holds up to seven Slot references. Each one is null until it is set.
 */
public final class SlotSet {
    protected Slot first;
    protected Slot second;
    protected Slot third;
    protected Slot fourth;
    protected Slot fifth;
    protected Slot sixth;
    protected Slot seventh;

    public SlotSet() {
    }

    public Slot getFirst() {
        return this.first;
    }

    public void setFirst(final Slot first) {
        this.first = first;
    }

    public Slot getSecond() {
        return this.second;
    }

    public void setSecond(final Slot second) {
        this.second = second;
    }

    public Slot getThird() {
        return this.third;
    }

    public void setThird(final Slot third) {
        this.third = third;
    }

    public Slot getFourth() {
        return this.fourth;
    }

    public void setFourth(final Slot fourth) {
        this.fourth = fourth;
    }

    public Slot getFifth() {
        return this.fifth;
    }

    public void setFifth(final Slot fifth) {
        this.fifth = fifth;
    }

    public Slot getSixth() {
        return this.sixth;
    }

    public void setSixth(final Slot sixth) {
        this.sixth = sixth;
    }

    public Slot getSeventh() {
        return this.seventh;
    }

    public void setSeventh(final Slot seventh) {
        this.seventh = seventh;
    }
}
