/*
 * Re-expresses the PortSide reported by a wrapped Placement under the mapper's orientation byte,
 * using one side-code table for mirrored orientations and another for plain ones. Every side it
 * creates keeps the input's strength flag. Null or any-side values, orientations outside 0 to 3,
 * and side codes other than 1, 2, 4 and 8 come back unchanged.
 */
package app.graph.provider;

import b.base.Placement;
import b.util.DataProviderAdapter;

class RotatedPortProvider extends DataProviderAdapter
{
    private final DataMapper mapper;
    /**
     * Package-visible and not final, so it can be reassigned after construction; get reads it on
     * every call.
     */
    Placement provider;
    
    RotatedPortProvider(DataMapper mapper, Placement provider)
    {
        this.mapper = mapper;
        this.provider = provider;
    }
    
    public Object get(Object dataHolder)
    {
        // The cast requires the wrapped provider to yield a PortSide or null; any other type
        // throws ClassCastException here.
        PortSide side = (PortSide) provider.get(dataHolder);
        if (side != null && !side.isAnySide())
        {
            boolean strong = side.isStrong();
            byte rotation = mapper.getOrientation();
            // mirrored orientations map the sides differently from plain rotations
            if (mapper.isMirrored(rotation))
            {
                // Each mirrored table equals the plain rotation for the same orientation followed
                // by swapping codes 4 and 8: under orientation 1, code 1 rotates to 4 and the swap
                // turns that into 8, the value listed below.
                switch (rotation)
                {
                    // Mirrored orientation 0 swaps 4 and 8 and keeps 1 and 2; every mirrored table
                    // is its own inverse, e.g. under orientation 1 code 1 goes to 8 and 8 back to
                    // 1.
                    case 0:
                        switch (side.getSide())
                        {
                            case 1:
                                return side;
                            case 2:
                                return side;
                            case 4:
                                return PortSide.create((byte) 8, strong);
                            case 8:
                                return PortSide.create((byte) 4, strong);
                        }
                        break;
                    case 1:
                        switch (side.getSide())
                        {
                            case 1:
                                return PortSide.create((byte) 8, strong);
                            case 2:
                                return PortSide.create((byte) 4, strong);
                            case 4:
                                return PortSide.create((byte) 2, strong);
                            case 8:
                                return PortSide.create((byte) 1, strong);
                        }
                        break;
                    // Here 1 and 2 swap while 4 and 8 stay, because the mirror swap undoes the
                    // half-turn's exchange of 4 and 8.
                    case 2:
                        switch (side.getSide())
                        {
                            case 1:
                                return PortSide.create((byte) 2, strong);
                            case 2:
                                return PortSide.create((byte) 1, strong);
                            case 4:
                                return side;
                            case 8:
                                return side;
                        }
                        break;
                    case 3:
                        switch (side.getSide())
                        {
                            case 1:
                                return PortSide.create((byte) 4, strong);
                            case 2:
                                return PortSide.create((byte) 8, strong);
                            case 4:
                                return PortSide.create((byte) 1, strong);
                            case 8:
                                return PortSide.create((byte) 2, strong);
                        }
                        break;
                }
                // Reached only when no mirrored entry matched; the plain table has no entry for
                // such a value either, so with or without Config.debugMode the side comes back
                // unchanged.
                if (!Config.debugMode)
                {
                    return side;
                }
            }
            // Plain rotations 1 and 3 are inverses and rotation 2 is rotation 1 applied twice:
            // rotation 1 sends code 1 to 4 and then 4 to 2, which matches what rotation 2 gives
            // for 1.
            switch (rotation)
            {
                case 1:
                    switch (side.getSide())
                    {
                        case 1:
                            return PortSide.create((byte) 4, strong);
                        case 2:
                            return PortSide.create((byte) 8, strong);
                        case 4:
                            return PortSide.create((byte) 2, strong);
                        case 8:
                            return PortSide.create((byte) 1, strong);
                    }
                    break;
                case 2:
                    switch (side.getSide())
                    {
                        case 1:
                            return PortSide.create((byte) 2, strong);
                        case 2:
                            return PortSide.create((byte) 1, strong);
                        case 4:
                            return PortSide.create((byte) 8, strong);
                        case 8:
                            return PortSide.create((byte) 4, strong);
                    }
                    break;
                case 3:
                    switch (side.getSide())
                    {
                        case 1:
                            return PortSide.create((byte) 8, strong);
                        case 2:
                            return PortSide.create((byte) 4, strong);
                        case 4:
                            return PortSide.create((byte) 1, strong);
                        case 8:
                            return PortSide.create((byte) 2, strong);
                    }
                    break;
                // Orientation 0 and any value outside 1 to 3 leave the side as it is.
                default:
                    return side;
            }
        }
        // Also reached via break when the side code matched no case.
        return side;
    }
}
