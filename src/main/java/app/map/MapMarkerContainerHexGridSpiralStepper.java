/*
 * Yields hex grid cells one per call, spiralling around a start cell: first the start, then one
 * row up, then rings of six runs, each run as many steps long as the current level. The last step
 * of each ring is diagonal, moving out to begin the next ring, and the level then grows by one.
 */
package app.map;

public class MapMarkerContainerHexGridSpiralStepper {
    private MapMarkerContainerHexGrid.MapMarkerGridPosition _position;
    private int _level = 1;
    private int _direction = 0;
    private int _stepCounter = 0;
    private int _stepsForDirection = 1;

    public MapMarkerContainerHexGridSpiralStepper(MapMarkerContainerHexGrid.MapMarkerGridPosition startNode) {
        _position = startNode;
    }

    public MapMarkerContainerHexGrid.MapMarkerGridPosition stepAndGetNextNodeInSpiral() {
        if(_stepCounter == 0) {
            ++_stepCounter;
            return _position;
        }

        int[][] directionArray;
        directionArray = new int[][] { new int[] {-1,1}, new int[] {1,1}, new int[] {1,0}, new int[] {0,-1}, new int[] {0,-1}, new int[] {0,-1}, new int[] {-1,0}, new int[] {-1,-1} };

        if(_stepCounter == 1)
        {
            // first step always goes one row up
            _position = _position.getMovedPosition(directionArray[5][0], directionArray[5][1]);
            ++_stepCounter;
            return _position;
        }

        int direction = _direction;
        // Direction 5 uses entry 6, a plain left step, until its final step, which uses entry 7,
        // left and up.
        if(direction == 5) {
            if(_stepsForDirection < _level) {
                direction = 6;
            }
            else {
                direction = 7;
            }
        }

        _position = _position.getMovedPosition(directionArray[direction][0], directionArray[direction][1]);
        ++_stepsForDirection;

        if(_stepsForDirection > _level) {
            _stepsForDirection = 1;
            ++_direction;
        }
        if(_direction >= 6) {
            _direction = 0;
            ++_level;
        }

        ++_stepCounter;
        return _position;
    }
}
