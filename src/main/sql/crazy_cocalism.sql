-- Content of the raw resource crazy_cocalism: the build runs this script through sqlite3
-- (see pom.xml) and aapt packages the result. Ids and lock flags are integers: islock 1 is
-- locked, 0 open; subheading_id 0 marks a title's own section.
CREATE TABLE main_title_data(_id INTEGER PRIMARY KEY, main_text TEXT);
CREATE TABLE title_data(main_title INTEGER, title_id INTEGER, title_text TEXT, islock INTEGER);
CREATE TABLE subheading_data(main_title INTEGER, title_id INTEGER, subheading_id INTEGER,
	subheading_text TEXT, islock INTEGER);
CREATE TABLE information_text(_id INTEGER PRIMARY KEY, main_title INTEGER, title_id INTEGER,
	subheading_id INTEGER, information_text TEXT);

INSERT INTO main_title_data VALUES (1, 'C语言概述'), (2, '数据类型与运算符'), (3, '输入与输出'),
	(4, '选择结构'), (5, '循环结构'), (6, '数组'), (7, '函数'), (8, '指针'),
	(9, '结构体与共用体'), (10, '文件操作');

-- Topic t has 5 + t % 5 titles; a title has no subheadings when (t + j) % 3 = 0, else
-- 2 + (t + 2j) % 5 of them. That makes 216 sections in all.
CREATE TEMP TABLE plan AS
	WITH RECURSIVE t(main_title, title_id) AS (
		SELECT _id, 1 FROM main_title_data
		UNION ALL SELECT main_title, title_id + 1 FROM t WHERE title_id < 5 + main_title % 5)
	SELECT main_title, title_id, main_text,
		CASE WHEN (main_title + title_id) % 3 = 0 THEN 0
			ELSE 2 + (main_title + 2 * title_id) % 5 END AS subheadings
	FROM t JOIN main_title_data ON _id = main_title;

-- A few titles without subheadings are locked in topics 2, 5 and 8.
INSERT INTO title_data
	SELECT main_title, title_id, main_title || '.' || title_id || ' ' || main_text || ' 第' || title_id || '节',
		subheadings = 0 AND main_title % 3 = 2 AND title_id > 1
	FROM plan ORDER BY main_title, title_id;

-- The second subheading is locked wherever topic and title add up to a multiple of 4.
INSERT INTO subheading_data
	WITH RECURSIVE s(main_title, title_id, subheading_id, last) AS (
		SELECT main_title, title_id, 1, subheadings FROM plan WHERE subheadings > 0
		UNION ALL SELECT main_title, title_id, subheading_id + 1, last FROM s WHERE subheading_id < last)
	SELECT main_title, title_id, subheading_id,
		main_title || '.' || title_id || '.' || subheading_id || ' 要点' || subheading_id,
		subheading_id = 2 AND (main_title + title_id) % 4 = 0
	FROM s ORDER BY main_title, title_id, subheading_id;

-- One section per title without subheadings and per subheading, numbered in reading order.
INSERT INTO information_text(main_title, title_id, subheading_id, information_text)
	SELECT main_title, title_id, subheading_id, label || '：本节讲解' || topic || '的这一部分内容。'
		|| char(10) || '请先读懂例题，再动手写程序练习。'
	FROM (SELECT d.main_title, d.title_id, 0 AS subheading_id, d.title_text AS label, p.main_text AS topic
			FROM title_data d JOIN plan p USING (main_title, title_id) WHERE p.subheadings = 0
		UNION ALL SELECT s.main_title, s.title_id, s.subheading_id, s.subheading_text, p.main_text
			FROM subheading_data s JOIN plan p USING (main_title, title_id))
	ORDER BY main_title, title_id, subheading_id;
