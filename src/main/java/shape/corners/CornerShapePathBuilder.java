/*
 * Builds the outline of a rectangle with treated corners as an Android Path, in two passes. The
 * first pass asks each corner's treatment for its path, sized from the bounds. It sets a matrix
 * that places that path at its corner of the bounds, turned by a multiple of 90 degrees, plus an
 * edge matrix at the corner's mapped end point. The second pass walks the corners clockwise from
 * top-right, joining each corner to the outline and drawing a straight edge to the next; edges
 * that overlap a corner go into a separate path that is unioned in at the end. An optional
 * ShapeRecorder receives copies of each corner and edge, and all scratch paths, arrays and
 * matrices are fields reused on every call, so one instance serves one call at a time.
 */
package shape.corners;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import calsavo.ShapeRecorder;
import treatment.CornerTreatment;

import java.util.ArrayList;

/** Manages building the path around an rounded rectangle. */
public final class CornerShapePathBuilder {
  /**
   * Indexed by corner: 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left; filled by the first
   * pass of appendShapePath and read by the second pass and by intersectsCorner.
   */
  public final ShapePath[] cornerPaths = new ShapePath[4];
  public final Matrix[] cornerMatrices = new Matrix[4];
  /**
   * Places each edge's local path, which runs along +x from the origin, at the end of its corner,
   * turned the same way as that corner.
   */
  public final Matrix[] edgeMatrices = new Matrix[4];
  public final PointF tempPoint = new PointF();
  public final Path edgeUnionPath = new Path();
  public final Path rectPath = new Path();
  public final ShapePath edgePath = new ShapePath();
  /**
   * Scratch arrays for Matrix.mapPoints; tempEndPoints lets the next corner's start be mapped
   * while tempPoints still holds this corner's end.
   */
  public final float[] tempPoints = new float[2];
  public final float[] tempEndPoints = new float[2];
  public final Path cornerShadowPath = new Path();
  public final Path boundsPath = new Path();
  public final boolean intersectionCheckEnabled = true;

  public CornerShapePathBuilder() {
    for (int i = 0; i < 4; i++) {
      cornerPaths[i] = new ShapePath();
      cornerMatrices[i] = new Matrix();
      edgeMatrices[i] = new Matrix();
    }
  }

  /**
   * Clears the caller's shadowPath and writes the full outline into it; edgeUnionPath and rectPath
   * are this object's scratch paths, rewound at the start of each call.
   */
  public final void appendShapePath(@NonNull ShapeAppearance shapeAppearance,
                                    float interpolation, RectF bounds, ShapeRecorder recorder, Path shadowPath) {
    shadowPath.rewind();
    Path edgeShadowPath = edgeUnionPath;
    edgeShadowPath.rewind();
    Path boundsRect = rectPath;
    boundsRect.rewind();
    boundsRect.addRect(bounds, Path.Direction.CW);

    // First pass: one iteration per corner, with draw going from 0 to 3 and position holding the
    // next index.
    int draw = 0;
    while (true) {
      float[] edgePoints = tempPoints;
      CornerSize treatment = shapeAppearance.topRightCornerSize;
      switch (draw) {
        case 0:
          treatment = shapeAppearance.topRightCornerSize;
          break;
        case 1:
          treatment = shapeAppearance.bottomRightCornerSize;
          break;
        case 2:
          treatment = shapeAppearance.bottomLeftCornerSize;
          break;
        case 3:
          treatment = shapeAppearance.topLeftCornerSize;
          break;
      }

      // Corner treatment for this corner index.
      CornerTreatment cornerTreatment = shapeAppearance.topRightCornerTreatment;
      switch (draw) {
        case 0:
          cornerTreatment = shapeAppearance.topRightCornerTreatment;
          break;
        case 1:
          cornerTreatment = shapeAppearance.bottomRightCornerTreatment;
          break;
        case 2:
          cornerTreatment = shapeAppearance.bottomLeftCornerTreatment;
          break;
        case 3:
          cornerTreatment = shapeAppearance.topLeftCornerTreatment;
          break;
      }

      int position = draw + 1;

      ShapePath cornerPath = cornerPaths[draw];

      cornerTreatment.getCornerPath(
          interpolation,
          treatment.getCornerSize(
              bounds),
          cornerPath);

      // Rotation grows by 90 per corner and wraps: corner 0 gets 90, 1 gets 180, 2 gets 270 and 3
      // gets 0, so each corner's local frame faces its own corner of the bounds.
      int edgeEndAngle = (position % 4) * 90;
      Matrix cornerMatrix = cornerMatrices[draw];
      cornerMatrix.reset();

      PointF edgeStartPoint = tempPoint;
      if (draw == 1) {
        edgeStartPoint.set(
            bounds.right, bounds.bottom);
      } else if (draw == 2) {
        edgeStartPoint.set(bounds.left, bounds.bottom);
      } else if (draw != 3) {
        edgeStartPoint.set(bounds.right, bounds.top);
      } else {
        edgeStartPoint.set(bounds.left, bounds.top);
      }

      // Translating and then pre-rotating gives a matrix that rotates local points first and then
      // moves them to the bounds corner.
      cornerMatrices[draw].setTranslate(edgeStartPoint.x, edgeStartPoint.y);
      cornerMatrices[draw].preRotate(edgeEndAngle);

      // The edge frame starts where the corner path ends, mapped into view coordinates, and shares
      // the corner's rotation.
      float startPoint = cornerPaths[draw].endY;

      edgePoints[0] = cornerPaths[draw].endX;
      edgePoints[1] = startPoint;
      cornerMatrices[draw].mapPoints(edgePoints);

      edgeMatrices[draw].reset();
      edgeMatrices[draw].setTranslate(edgePoints[0], edgePoints[1]);
      edgeMatrices[draw].preRotate(edgeEndAngle);

      draw = position;

      if (draw >= 4) {
        break;
      }
    }

    // The second pass runs only after every corner matrix exists, because each edge needs the next
    // corner's start, and the edge after corner 3 needs corner 0.
    for (int cornerNumber = 0; cornerNumber < 4; ++cornerNumber) {
      Matrix matrix = cornerMatrices[cornerNumber];
      float[] pointLocation = tempPoints;
      ShapePath b = cornerPaths[cornerNumber];
      pointLocation[0] = b.startX;
      pointLocation[1] = b.startY;
      matrix.mapPoints(pointLocation);

      // The first corner's start opens the subpath; each later one is joined by a straight line
      // from the previous edge's end.
      if (cornerNumber == 0) {
        shadowPath.moveTo(pointLocation[0], pointLocation[1]);
      } else {
        shadowPath.lineTo(pointLocation[0], pointLocation[1]);
      }

      cornerPaths[cornerNumber].applyToPath(
          cornerMatrices[cornerNumber], shadowPath);

      // Recorder slots 0 to 3 in visited and cornerRecords belong to corners; the operations list
      // and the matrix are copied so the record does not share objects this builder reuses on
      // later calls.
      if (recorder != null) {
        ShapePath cornerShape = cornerPaths[cornerNumber];
        Matrix transformMatrix = cornerMatrices[cornerNumber];

        ShapeRecord record = (ShapeRecord) recorder.target;
        record.visited.set(cornerNumber, false);
        RecordedEdge[] cornerRecords = ((ShapeRecord) recorder.target).cornerRecords;
        cornerShape.addConnectingShadow(cornerShape.endShadowAngle);
        Matrix m = new Matrix(transformMatrix);
        ArrayList ops = new ArrayList<>(cornerShape.operations);
        RecordedEdge recordEntry = new RecordedEdgeEntry(ops, m);
        cornerRecords[cornerNumber] = recordEntry;
      }

      // Edge length is the straight distance from this corner's end to the next corner's start,
      // less 0.001 and never below 0; for example an end at (100, 10) and a next start at (100,
      // 40) give 29.999.
      int nextCornerNumber = (cornerNumber + 1) % 4;
      float[] locationB = tempPoints;
      ShapePath edgeP = cornerPaths[cornerNumber];
      locationB[0] = edgeP.endX;
      locationB[1] = edgeP.endY;
      cornerMatrices[cornerNumber].mapPoints(locationB);

      float[] locationC = tempEndPoints;
      ShapePath cornerC = cornerPaths[nextCornerNumber];
      locationC[0] = cornerC.startX;
      locationC[1] = cornerC.startY;
      cornerMatrices[nextCornerNumber].mapPoints(locationC);

      float b2 = locationB[0];
      float c3 = locationC[0];
      float c4 = locationB[1];
      float d3 = locationC[1];

      float d2 = (float) Math.hypot(b2 - c3, c4 - d3);
      float len = Math.max(d2 - 0.001F, 0.0F);
      Matrix edgeShadMatrix = cornerMatrices[cornerNumber];
      float[] shadowXYLocation = tempPoints;
      ShapePath cornerE = cornerPaths[cornerNumber];
      shadowXYLocation[0] = cornerE.endX;
      shadowXYLocation[1] = cornerE.endY;
      edgeShadMatrix.mapPoints(shadowXYLocation);

      if (cornerNumber == 1 || cornerNumber == 3) {
        Math.abs(bounds.centerX() - shadowXYLocation[0]);
      } else {
        Math.abs(bounds.centerY() - shadowXYLocation[1]);
      }

      edgePath.setAngles(0.0F, 270.0F, 0.0F);

      Object valueEdge;
      if (cornerNumber == 1) {
        valueEdge = shapeAppearance.rightEdge;
      } else if (cornerNumber == 2) {
        valueEdge = shapeAppearance.bottomEdge;
      } else if (cornerNumber != 3) {
        valueEdge = shapeAppearance.topEdge;
      } else {
        valueEdge = shapeAppearance.leftEdge;
      }

      valueEdge.getClass();
      // In its local frame every edge is a line along +x of that length; with corner 0's 90-degree
      // rotation, +x points down the screen, so that edge runs from the top-right corner toward
      // the bottom-right one.
      edgePath.lineTo(len, 0.0F);

      // The edge is first drawn alone into cornerShadowPath so it can be tested against the
      // corners it joins.
      Path valuePath = cornerShadowPath;
      valuePath.reset();
      edgePath.applyToPath(edgeMatrices[cornerNumber],
          valuePath);

      // When the edge overlaps the corner at either end, it goes into edgeUnionPath as its own
      // subpath starting at the edge's mapped start, rather than continuing the outline in
      // shadowPath.
      if (intersectionCheckEnabled &&
          (intersectsCorner(valuePath, cornerNumber) || intersectsCorner(valuePath, nextCornerNumber))) {
        valuePath.op(valuePath, boundsRect, Path.Op.DIFFERENCE);
        float[] endPoints = tempPoints;
        endPoints[0] = edgePath.startX;
        endPoints[1] = edgePath.startY;
        edgeMatrices[cornerNumber].mapPoints(endPoints);

        edgeShadowPath.moveTo(endPoints[0], endPoints[1]);
        edgePath.applyToPath(
            edgeMatrices[cornerNumber], edgeShadowPath);
      } else {
        edgePath.applyToPath(
            edgeMatrices[cornerNumber], shadowPath);
      }

      // Edges use slots 4 to 7 in visited and slot cornerNumber in edgeRecords, with the same
      // copying as corners.
      if (recorder != null) {
        Matrix transformMatrix = edgeMatrices[cornerNumber];

        ((ShapeRecord) recorder.target).visited.set(cornerNumber + 4, false);
        ShapeRecord record2 = (ShapeRecord) recorder.target;
        RecordedEdge[] edgeRecords = record2.edgeRecords;
        ShapePath edgeShape = edgePath;
        edgeShape.addConnectingShadow(edgeShape.endShadowAngle);
        Matrix matrix2 = new Matrix(transformMatrix);
        ArrayList ops2 = new ArrayList<>(edgeShape.operations);
        RecordedEdge recordEntry = new RecordedEdgeEntry(ops2, matrix2);
        edgeRecords[cornerNumber] = recordEntry;
      }
    }
    // Overlapping edges reach the outline only through this union; when none overlapped,
    // shadowPath is left as built.
    shadowPath.close();
    edgeShadowPath.close();

    if (edgeShadowPath.isEmpty()) {
      return;
    }

    shadowPath.op(edgeShadowPath, Path.Op.UNION);
  }

  /**
   * Places corner draw's path with its matrix in the boundsPath scratch path and intersects it
   * with edgeShadow. Path.op with one path replaces edgeShadow with the intersection, so the
   * caller's path is changed; the result is true when the intersection's bounds are not empty.
   */
  public final boolean intersectsCorner(@NonNull Path edgeShadow, int draw) {
    Path shadowPath = boundsPath;
    shadowPath.reset();
    cornerPaths[draw].applyToPath(cornerMatrices[draw], shadowPath);
    RectF bounds = new RectF();
    edgeShadow.computeBounds(bounds, true);
    shadowPath.computeBounds(bounds, true);
    edgeShadow.op(shadowPath, Path.Op.INTERSECT);
    edgeShadow.computeBounds(bounds, true);
    return !bounds.isEmpty() || bounds.width() > 1.0F && bounds.height() > 1.0F;
  }
}
