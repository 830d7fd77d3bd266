/*
 * Maps the page engine's table interfaces onto HtmlUnit's table elements: attribute-backed
 * property slots, plus handlers that read a table's rows, bodies and cells and insert, delete or
 * move rows and cells in the DOM. Each handler builds its row or cell list fresh from the DOM on
 * every call. A row counts for a table only when that table is its nearest enclosing one, so rows
 * of nested tables stay out.
 */
package fakehost;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.htmlunit.html.DomElement;
import org.htmlunit.html.DomNode;

/**
 * Stand-in for the page engine's tables: IHTMLTable/2/3, IHTMLTableSection/2, IHTMLTableRow,
 * IHTMLTableCell, IHTMLTableCol and IHTMLTableCaption: handlers over HtmlUnit's table elements,
 * registered on the tag types of Mshtml. A row or cell is inserted, deleted or moved in the page.
 */
final class MshtmlTables {
	static final String IHTMLTable = Mshtml.ms("3050F21E"), IHTMLTable2 = Mshtml.ms("3050F4AD"), IHTMLTable3 = Mshtml.ms("3050F829");
	static final String IHTMLTableSection = Mshtml.ms("3050F23B"), IHTMLTableSection2 = Mshtml.ms("3050F5C7");
	static final String IHTMLTableRow = Mshtml.ms("3050F23C"), IHTMLTableCell = Mshtml.ms("3050F23D");

	private MshtmlTables() {
	}

	static void register() {
		Com.Type table = Mshtml.TAGS.get("table"), section = Mshtml.TAGS.get("tbody"), row = Mshtml.TAGS.get("tr");
		MshtmlContent.props(table, IHTMLTable, "9 border v", "11 frame s", "13 rules s", "15 cellSpacing v", "17 cellPadding v", "19 background s",
				"21 bgColor v", "29 align s", "33 width v", "35 height v");
		MshtmlContent.props(table, IHTMLTable3, "7 summary s");
		table.on(IHTMLTable, 32, c -> MshtmlElements.collection(c, 0, c.self(), e -> is(e, "tr") && tableOf(e) == c.self()))
			.on(IHTMLTable, 41, c -> element(c, 0, child(c.self(), "thead")))
			.on(IHTMLTable, 42, c -> element(c, 0, child(c.self(), "tfoot")))
			.on(IHTMLTable, 43, c -> MshtmlElements.collection(c, 0, c.self(), e -> is(e, "tbody") && e.getParentNode() == c.self()))
			.on(IHTMLTable, 44, c -> element(c, 0, child(c.self(), "caption")))
			.on(IHTMLTable, 45, c -> element(c, 0, create(c.self(), "thead", t -> firstOf(t, "tbody", "tr", "tfoot"))))
			.on(IHTMLTable, 46, c -> delete(child(c.self(), "thead")))
			.on(IHTMLTable, 47, c -> element(c, 0, create(c.self(), "tfoot", t -> null)))
			.on(IHTMLTable, 48, c -> delete(child(c.self(), "tfoot")))
			.on(IHTMLTable, 49, c -> element(c, 0, create(c.self(), "caption", t -> t.getFirstChild())))
			.on(IHTMLTable, 50, c -> delete(child(c.self(), "caption")))
			.on(IHTMLTable, 51, c -> {
				DomElement t = c.self();
				List<DomElement> rows = rows(t);
				// The first row of a table without rows goes into its last body (a new one if it has none).
				DomNode body = rows.isEmpty() ? last(t, "tbody") : null;
				if (rows.isEmpty() && body == null) body = t.appendChild(make(t, "tbody"));
				return element(c, 1, insert(body, rows, c.i(0), make(t, "tr")));
			})
			.on(IHTMLTable, 52, c -> remove(rows(c.self()), c.i(0)))
			.on(IHTMLTable2, 9, c -> MshtmlElements.collection(c, 0, c.self(), e -> (is(e, "td") || is(e, "th")) && tableOf(e) == c.self()))
			.on(IHTMLTable2, 10, c -> element(c, 2, move(c.self(), MshtmlTables::rows, c.i(0), c.i(1))));

		MshtmlContent.props(section, IHTMLTableSection, "7 align s", "9 vAlign s", "11 bgColor v");
		section.on(IHTMLTableSection, 13, c -> MshtmlElements.collection(c, 0, c.self(), e -> is(e, "tr") && e.getParentNode() == c.self()))
			.on(IHTMLTableSection, 14, c -> element(c, 1, insert(c.self(), children(c.self(), "tr"), c.i(0),
					make(c.self(), "tr"))))
			.on(IHTMLTableSection, 15, c -> remove(children(c.self(), "tr"), c.i(0)))
			.on(IHTMLTableSection2, 7, c -> element(c, 2, move(c.self(), s -> children(s, "tr"), c.i(0), c.i(1))));

		MshtmlContent.props(row, IHTMLTableRow, "7 align s", "9 vAlign s", "11 bgColor v");
		row.on(IHTMLTableRow, 19, c -> c.out(0, rows(tableOf(c.self())).indexOf(c.<DomElement>self())))
			.on(IHTMLTableRow, 20, c -> c.out(0, children(c.<DomNode>self().getParentNode(), "tr").indexOf(c.<DomElement>self())))
			.on(IHTMLTableRow, 21, c -> MshtmlElements.collection(c, 0, c.self(), e -> (is(e, "td") || is(e, "th")) && e.getParentNode() == c.self()))
			.on(IHTMLTableRow, 22, c -> element(c, 1, insert(c.self(), cells(c.self()), c.i(0), make(c.self(), "td"))))
			.on(IHTMLTableRow, 23, c -> remove(cells(c.self()), c.i(0)));

		Com.Type cell = Mshtml.TAGS.get("td");
		MshtmlContent.props(cell, IHTMLTableCell, "7 rowSpan i", "9 colSpan i", "11 align s", "13 vAlign s", "15 bgColor v", "17 noWrap b",
				"27 width v", "29 height v");
		cell.on(IHTMLTableCell, 31, c -> c.out(0, cells(c.<DomNode>self().getParentNode()).indexOf(c.<DomElement>self())));
		MshtmlContent.props(Mshtml.TAGS.get("col"), Mshtml.ms("3050F23A"), "7 span i", "9 width v", "11 align s", "13 vAlign s");
		MshtmlContent.props(Mshtml.TAGS.get("caption"), Mshtml.ms("3050F2EB"), "7 align s", "9 vAlign s");
	}

	private static boolean is(DomElement e, String tag) {
		return e.getTagName().equalsIgnoreCase(tag);
	}

	/** The table that holds an element (the nearest), or null. */
	private static DomElement tableOf(DomNode node) {
		for (DomNode n = node.getParentNode(); n != null; n = n.getParentNode()) {
			if (n instanceof DomElement && is((DomElement) n, "table")) return (DomElement) n;
		}
		return null;
	}

	/** The rows of a table in document order (not those of a table inside it). */
	private static List<DomElement> rows(DomElement table) {
		List<DomElement> list = new ArrayList<>();
		for (DomElement e : table.getDomElementDescendants()) if (is(e, "tr") && tableOf(e) == table) list.add(e);
		return list;
	}

	private static List<DomElement> cells(DomNode row) {
		List<DomElement> list = new ArrayList<>();
		for (DomNode n : row.getChildren()) if (n instanceof DomElement && (is((DomElement) n, "td") || is((DomElement) n, "th"))) list.add((DomElement) n);
		return list;
	}

	private static List<DomElement> children(DomNode parent, String tag) {
		List<DomElement> list = new ArrayList<>();
		for (DomNode n : parent.getChildren()) if (n instanceof DomElement && is((DomElement) n, tag)) list.add((DomElement) n);
		return list;
	}

	private static DomElement child(DomElement parent, String tag) {
		List<DomElement> list = children(parent, tag);
		return list.isEmpty() ? null : list.get(0);
	}

	private static DomElement last(DomElement parent, String tag) {
		List<DomElement> list = children(parent, tag);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** The first child of one of these tags, or null. */
	private static DomNode firstOf(DomElement parent, String... tags) {
		for (DomNode n : parent.getChildren()) for (String tag : tags) if (n instanceof DomElement && is((DomElement) n, tag)) return n;
		return null;
	}

	/** The table's child of a tag; a new one before the node that place gives (null appends) if it has none. */
	private static DomElement create(DomElement table, String tag, Function<DomElement, DomNode> place) {
		DomElement e = child(table, tag);
		if (e != null) return e;
		e = make(table, tag);
		DomNode before = place.apply(table);
		if (before == null) table.appendChild(e);
		else before.insertBefore(e);
		return e;
	}

	private static int delete(DomElement e) {
		if (e != null) e.remove();
		return Com.S_OK;
	}

	/**
	 * Inserts an element at an index of a list of siblings: -1 or the list's length puts it after
	 * the last (into the parent given where the list is empty); any other index out of range fails.
	 */
	private static DomElement insert(DomNode parent, List<DomElement> list, int i, DomElement e) {
		if (i < -1 || i > list.size()) throw new IndexOutOfBoundsException("index " + i + " of " + list.size());
		if (i >= 0 && i < list.size()) list.get(i).insertBefore(e);
		else if (list.isEmpty()) parent.appendChild(e);
		else if (list.get(list.size() - 1).getNextSibling() == null) list.get(list.size() - 1).getParentNode().appendChild(e);
		else list.get(list.size() - 1).getNextSibling().insertBefore(e);
		return e;
	}

	/** Removes the element at an index of a list (-1 the last); an index out of range fails. */
	private static int remove(List<DomElement> list, int i) {
		list.get(i == -1 ? list.size() - 1 : i).remove();
		return Com.S_OK;
	}

	/** Moves a row from one index of a list of rows to another; an index out of range fails. */
	private static DomElement move(DomElement parent, Function<DomElement, List<DomElement>> rows, int from, int to) {
		List<DomElement> list = rows.apply(parent);
		if (to < -1 || to >= list.size()) throw new IndexOutOfBoundsException("index " + to + " of " + list.size());
		DomElement row = list.get(from);
		DomNode home = row.getParentNode();
		row.remove();
		return insert(home, rows.apply(parent), to, row);
	}

	/** A new element of the page of a node. */
	private static DomElement make(DomNode node, String tag) {
		return (DomElement) node.getPage().createElement(tag);
	}

	private static int element(Com.Call c, int i, DomElement e) {
		return Mshtml.out(c, i, e, Mshtml.IHTMLElement);
	}
}
