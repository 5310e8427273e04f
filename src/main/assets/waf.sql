CREATE TABLE category(c_id INTEGER PRIMARY KEY, c_name TEXT);
CREATE TABLE pageinfo(pg_id INTEGER PRIMARY KEY, pg_title TEXT);
CREATE TABLE categorydetails(c_id INTEGER, sc_id INTEGER);
CREATE TABLE message(msg_id INTEGER PRIMARY KEY, msg TEXT, favorite INTEGER DEFAULT 0);
CREATE TABLE messagedetail(msg_id INTEGER, pg_id INTEGER);
INSERT INTO category VALUES
(1, 'Birthday'),
(2, 'Good Morning'),
(3, 'Motivation'),
(4, 'Love');
INSERT INTO pageinfo VALUES
(1, 'For Friends'),
(2, 'For Family'),
(3, 'Funny Birthday'),
(4, 'Morning Greetings'),
(5, 'Sunny Start'),
(6, 'Keep Going'),
(7, 'Dream Big'),
(8, 'Love Notes'),
(9, 'Missing You');
INSERT INTO categorydetails VALUES
(1, 1), (1, 2), (1, 3),
(2, 4), (2, 5),
(3, 6), (3, 7),
(4, 8), (4, 9);
INSERT INTO message VALUES
(1, '<b>Happy Birthday!</b><br>May your day be as bright as your smile.', 1),
(2, 'Another year of great stories with you. Happy birthday, my friend!', 0),
(3, 'Cheers to you and to all the fun still ahead. Have a wonderful birthday.', 0),
(4, 'Wishing you cake, laughter and people you love around you today.', 0),
(5, 'Happy birthday to the heart of our family. We love you!', 0),
(6, '<b>Happy Birthday, Mom!</b><br>Thank you for every hug and every lesson.', 0),
(7, 'To my dear brother: may this year bring you joy and success.', 0),
(8, 'Do not count the candles. Just enjoy the glow! Happy birthday.', 0),
(9, 'You are not getting older, you are getting <b>classic</b>.', 0),
(10, 'Happy birthday! I would sing, but I want you to stay my friend.', 0),
(11, '<b>Good Morning!</b><br>A new day is a new chance. Make it count.', 1),
(12, 'Rise and shine! Coffee is ready and so is the world.', 0),
(13, 'Good morning to someone who makes every day a little better.', 0),
(14, 'Open the window, take a deep breath and smile. Good morning!', 0),
(15, 'May your morning be calm and your day be kind.', 0),
(16, 'Sunshine is here, and so are you. Have a great day!', 0),
(17, 'Small steps every day still take you far.', 0),
(18, '<b>Do not give up.</b><br>The beginning is always the hardest part.', 0),
(19, 'Progress, not perfection.', 0),
(20, 'When you feel like stopping, remember why you started.', 0),
(21, 'Dream big, start small, act now.', 0),
(22, 'Your only limit is the one you set for yourself.', 0),
(23, 'Work hard in silence and let your results speak.', 0),
(24, 'You are my favourite hello and my hardest goodbye.', 0),
(25, '<b>I love you</b><br>today, tomorrow and every day after.', 0),
(26, 'With you, every ordinary moment feels special.', 0),
(27, 'The distance is only a test. You are always in my heart.', 0),
(28, 'Missing you a little too much today.', 0),
(29, 'Counting the days until I see you again.<br><b>Soon!</b>', 0),
(30, 'Good morning! Let the sun remind you that you can shine too.', 0);
INSERT INTO messagedetail VALUES
(1, 1), (2, 1), (3, 1), (4, 1),
(5, 2), (6, 2), (7, 2),
(8, 3), (9, 3), (10, 3),
(11, 4), (12, 4), (13, 4), (14, 4),
(15, 5), (16, 5), (30, 5),
(17, 6), (18, 6), (19, 6), (20, 6),
(21, 7), (22, 7), (23, 7),
(24, 8), (25, 8), (26, 8),
(27, 9), (28, 9), (29, 9);
